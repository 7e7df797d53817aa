package app.editor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import ob.invite.card.invitationengagement.Activities.EngagementCard_QuotesPage;

public final class QuotesItemClickListener implements AdapterView.OnItemClickListener {
    public final EngagementCard_QuotesPage quotesPage;

    public QuotesItemClickListener(EngagementCard_QuotesPage engagementCard_QuotesPage) {
        this.quotesPage = engagementCard_QuotesPage;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Returns the tapped quote to the calling activity under the key "text".
        int i2 = EngagementCard_QuotesPage.quotesMode;
        EngagementCard_QuotesPage engagementCard_QuotesPage = this.quotesPage;
        engagementCard_QuotesPage.getClass();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Line breaks become spaces and outer whitespace is trimmed, so the quote arrives as one
        // line. The position indexes the quotes array directly.
        bundle.putString("text", engagementCard_QuotesPage.quotes[i].trim().replace("\n", " "));
        intent.putExtras(bundle);
        // -1 is Activity.RESULT_OK.
        engagementCard_QuotesPage.setResult(-1, intent);
        engagementCard_QuotesPage.finish();
    }
}
