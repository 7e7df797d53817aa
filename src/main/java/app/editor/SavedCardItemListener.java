/*
 * Click handler for one saved-card item, bound to a fixed position. startFrom 0 toggles that
 * position in the page's selection; any other value opens the card's image in the preview page and
 * closes the saved-cards page.
 */
package app.editor;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import ob.invite.card.invitationengagement.Activities.EngagementCard_PreviewPage;
import ob.invite.card.invitationengagement.Activities.EngagementCard_SavedCardPage;

public final class SavedCardItemListener implements View.OnClickListener {

    public final int startFrom;

    public final SavedCardAdapter closure;

    public final int position;

    public SavedCardItemListener(SavedCardAdapter closure, int position, int startFrom){
        this.startFrom = startFrom;
        this.closure =closure;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        int startFrom = this.startFrom;
        int position = this.position;
        SavedCardAdapter closure = this.closure;
        switch (startFrom) {
            case 0:
                EngagementCard_SavedCardPage temp = closure.activity;
                if (temp.selectedIndices.contains(position)) {
                    // The cast to Object makes List.remove drop the value position rather than the
                    // element at that index.
                    temp.selectedIndices.remove(((Object)position));
                } else {
                    temp.selectedIndices.add((position));
                }

                // Visibility 8 is GONE and 0 is VISIBLE, so the delete button shows only while
                // something is selected.
                if (temp.selectedIndices.isEmpty()) {
                    ((ImageView)temp.binding.deleteButton).setVisibility(8);
                } else {
                    ((ImageView)temp.binding.deleteButton).setVisibility(0);
                }

                closure.notifyDataSetChanged();
                break;
            default:
                temp = closure.activity;
                Intent intent = new Intent(closure.activity, EngagementCard_PreviewPage.class);
                // The path at this position goes out as the imagePath extra, so position must
                // still be within cardPaths.
                intent.putExtra("imagePath", (String)temp.cardPaths.get(position));
                temp.startActivity(intent);
                temp.finish();
        }
    }
}
