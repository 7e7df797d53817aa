package ob.invite.card.invitationengagement.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import ob.invite.card.invitationengagement.R;
import ob.invite.card.invitationengagement.database.Quote;

/**
 * List adapter showing the quotes list, one row per quote.
 */
public final class QuotesAdapter extends BaseAdapter {

    public final Activity activity;
    public final ArrayList<Quote> quotes;


    public QuotesAdapter(Activity activity, ArrayList<Quote> quotes) {
        this.activity = activity;
        this.quotes = quotes;
    }

    @Override
    public int getCount() {
        // The row count follows the list size; a null list throws here.
        return this.quotes.size();
    }

    @Override
    public Object getItem(int position) {
        // Items and ids are not used; rows are bound straight from the quotes list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        // Rows are recycled: a holder is created only for new views and read back from the tag
        // when a view is reused.
        if (convertView == null) {
            QuoteViewHolder quoteViewHolder = new QuoteViewHolder();
            rowView = this.activity.getLayoutInflater().inflate(R.layout.engagementcard_item_quotes, parent, false);
            quoteViewHolder.quoteText = rowView.findViewById(R.id.textView_quoteText);
            rowView.setTag(quoteViewHolder);
        } else {
            rowView = convertView;
        }
        ((QuoteViewHolder) rowView.getTag()).quoteText.setText(this.quotes.get(position).getText());
        return rowView;
    }
}
