/*
 * A text view that, when inflated from XML, sets its typeface to the font asset ffont6.otf.
 */
package ob.invite.card.invitationengagement.extra;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class EngagementCard_TextView3 extends AppCompatTextView {
    public EngagementCard_TextView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    private void applyFont(){
        // The font file is read from assets again each time a view is built.
        Typeface myfont = Typeface.createFromAsset(getContext().getAssets(), "ffont6.otf");
        setTypeface(myfont);
    }

}
