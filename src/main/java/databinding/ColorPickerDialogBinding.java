package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ob.invite.card.invitationengagement.Colorpicker.EngagementCard_ColorPickerView;
import ob.invite.card.invitationengagement.R;
import ob.invite.card.invitationengagement.extra.EngagementCard_TextView3;

/**
 * View binding of the colour-picker dialog (engagementcard_dialog_colorpicker).
 */
public final class ColorPickerDialogBinding {

    public final RelativeLayout root;
    public final View colorPreview;
    public final ImageView cancelButton;
    public final EngagementCard_TextView3 hexText;
    public final EngagementCard_ColorPickerView colorPicker;
    public final ImageView okButton;

    /**
     * Every lookup runs once here, so the dialog code reads fields rather than searching the tree.
     */
    private ColorPickerDialogBinding(View root) {
        // The layout's top element must be a RelativeLayout, or this cast throws
        // ClassCastException.
        this.root = (RelativeLayout) root;
        // A missing id leaves the field null with no error; an element of another type throws
        // ClassCastException at the assignment.
        this.colorPreview = root.findViewById(R.id.colorPreview);
        this.cancelButton = root.findViewById(R.id.colorCancel);
        this.hexText = root.findViewById(R.id.colorHexText);
        this.colorPicker = root.findViewById(R.id.colorPicker);
        this.okButton = root.findViewById(R.id.colorOk);
    }

    public static ColorPickerDialogBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout width and height attributes are not
        // applied until it is added to one.
        return new ColorPickerDialogBinding(inflater.inflate(R.layout.engagementcard_dialog_colorpicker, null, false));
    }
}
