package ob.invite.card.invitationengagement.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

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
    public Object getItem(int i) {
        // Items and ids are not used; rows are bound straight from the quotes list by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View view2;
        // Rows are recycled: a holder is created only for new views and read back from the tag
        // when a view is reused.
        if (view == null) {
            QuoteViewHolder quoteViewHolder = new QuoteViewHolder();
            view2 = this.activity.getLayoutInflater().inflate(R.layout.engagementcard_item_quotes, viewGroup, false);
            quoteViewHolder.quoteText = (TextView) view2.findViewById(R.id.textView_quoteText);
            view2.setTag(quoteViewHolder);
        } else {
            view2 = view;
        }
        ((QuoteViewHolder) view2.getTag()).quoteText.setText(this.quotes.get(i).getText());
        return view2;
    }
}
