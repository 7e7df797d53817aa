/*
 * Handles three controls on the saved-cards page, chosen by startFrom: 0 forwards to the page, 1
 * toggles select-all, and any other value asks the user to confirm deleting the selection. It
 * reads and replaces the page's selectedIndices list, which the item listener also edits, and then
 * refreshes the page's adapter.
 */
package app.editor;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.ArrayList;

import databinding.SavedDialogBinding;
import ob.invite.card.invitationengagement.Activities.EngagementCard_SavedCardPage;
import ob.invite.card.invitationengagement.R;

public final class SavedCardClickListener implements View.OnClickListener {
    public final int startFrom;

    public final EngagementCard_SavedCardPage page;

    public SavedCardClickListener(EngagementCard_SavedCardPage closure, int startFrom){
        this.startFrom = startFrom;
        this.page = closure;
    }

    @Override
    public void onClick(View v) {
        int startFrom = this.startFrom;
        EngagementCard_SavedCardPage temp = this.page;
        switch (startFrom) {
            case 0:
                int requestCode = EngagementCard_SavedCardPage.REQUEST_CODE;
                temp.m().b();
                break;
            case 1:
                // When every card is already selected, the list is replaced by an empty one. With
                // no saved cards both sizes are 0, so this branch runs and hides the delete
                // button.
                if (temp.selectedIndices.size() == temp.cardPaths.size()) {
                    temp.selectedIndices = new ArrayList();
                    ((ImageView)temp.binding.selectAllIcon).setImageResource(R.mipmap.ic_unselect_all);
                    ((ImageView)temp.binding.deleteButton).setVisibility(View.GONE);
                } else {
                    temp.selectedIndices = new ArrayList();

                    // Otherwise all positions from 0 to size - 1 are added; example: three cards
                    // give [0, 1, 2], and the delete button shows.
                    for(int i = 0; i < temp.cardPaths.size(); ++i) {
                        temp.selectedIndices.add((i));
                    }

                    ((ImageView)temp.binding.deleteButton).setVisibility(View.VISIBLE);
                    ((ImageView)temp.binding.selectAllIcon).setImageResource(R.mipmap.ic_select_all);
                }

                temp.adapter.notifyDataSetChanged();
                break;
            default:
                requestCode = EngagementCard_SavedCardPage.REQUEST_CODE;
                final Dialog saveDailog = new Dialog(temp);
                // Feature 1 is Window.FEATURE_NO_TITLE, so the dialog shows only the inflated
                // layout on a transparent background.
                saveDailog.requestWindowFeature(1);
                saveDailog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                SavedDialogBinding binding = SavedDialogBinding.inflate(LayoutInflater.from(temp));
                saveDailog.setContentView(binding.root);
                // Not cancelable, so only the confirm or cancel button closes it.
                saveDailog.setCancelable(false);
                // Exactly one selected card gets the singular wording; zero or several get the
                // plural.
                String message = temp.selectedIndices.size() == 1 ? "Do you want to delete this invitation card?" : "Do you want to delete selected invitation cards?";
                binding.messageText.setText(message);
                // In mode 1, DeleteConfirmListener only dismisses this dialog, and the cancel
                // listener does the same.
                DeleteConfirmListener storagePermissionClick = new DeleteConfirmListener(temp, saveDailog, 1);
                binding.confirmButton.setOnClickListener(storagePermissionClick);
                DismissDialogListener closedDialog = new DismissDialogListener(saveDailog,5);
                binding.cancelButton.setOnClickListener(closedDialog);
                WindowManager.LayoutParams lpWindow = saveDailog.getWindow().getAttributes();
                // Dims what lies behind the dialog almost fully.
                lpWindow.dimAmount = 0.98F;
                saveDailog.getWindow().setAttributes(lpWindow);
                saveDailog.show();
        }

    }
}
