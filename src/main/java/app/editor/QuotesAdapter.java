package app.editor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ob.invite.card.invitationengagement.Activities.EngagementCard_QuotesPage;
import ob.invite.card.invitationengagement.R;

/**
 * List adapter showing the activity's quotes array, one row per string.
 */
public final class QuotesAdapter extends BaseAdapter {

    public final EngagementCard_QuotesPage activity;


    public QuotesAdapter(EngagementCard_QuotesPage engagementCard_QuotesPage) {
        this.activity = engagementCard_QuotesPage;
    }

    @Override
    public int getCount() {
        // The row count follows the array length; a null array throws here.
        return this.activity.quotes.length;
    }

    @Override
    public Object getItem(int i) {
        // Items and ids are not used; rows are bound straight from the quotes array by position.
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
        ((QuoteViewHolder) view2.getTag()).quoteText.setText(this.activity.quotes[i]);
        return view2;
    }
}
