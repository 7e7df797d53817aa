/*
 * Sends a tapped quote back to the activity that started the quotes page. The text at the tapped
 * position is read from the list's QuotesAdapter, cleaned, stored under the key "text", and
 * returned with RESULT_OK before the page finishes.
 */
package app.editor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import ob.invite.card.invitationengagement.Activities.EngagementCard_Quotes;
import ob.invite.card.invitationengagement.adapters.QuotesAdapter;

public final class QuotesItemClickListener implements AdapterView.OnItemClickListener {
    public final EngagementCard_Quotes quotesPage;

    public QuotesItemClickListener(EngagementCard_Quotes quotesPage) {
        this.quotesPage = quotesPage;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Trimmed first and then newlines swapped, so "  Love is\npatient \n" becomes "Love is
        // patient".
        bundle.putString("text", ((QuotesAdapter) adapterView.getAdapter()).quotes.get(position).getText().trim().replace("\n", " "));
        intent.putExtras(bundle);
        quotesPage.setResult(Activity.RESULT_OK, intent);
        quotesPage.finish();
    }
}
