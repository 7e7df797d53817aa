package app.editor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import ob.invite.card.invitationengagement.Activities.EngagementCard_Quotes;
import ob.invite.card.invitationengagement.adapters.QuotesAdapter;

public final class QuotesItemClickListener implements AdapterView.OnItemClickListener {
    public final EngagementCard_Quotes quotesPage;

    public QuotesItemClickListener(EngagementCard_Quotes engagementCard_QuotesPage) {
        this.quotesPage = engagementCard_QuotesPage;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Returns the tapped quote to the calling activity under the key "text".
        EngagementCard_Quotes engagementCard_QuotesPage = this.quotesPage;
        engagementCard_QuotesPage.getClass();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Line breaks become spaces and outer whitespace is trimmed, so the quote arrives as one
        // line. The position indexes the quotes array directly.
        bundle.putString("text", ((QuotesAdapter) adapterView.getAdapter()).quotes.get(i).getText().trim().replace("\n", " "));
        intent.putExtras(bundle);
        // -1 is Activity.RESULT_OK.
        engagementCard_QuotesPage.setResult(-1, intent);
        engagementCard_QuotesPage.finish();
    }
}
