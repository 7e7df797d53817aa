/*
 * A text view that, when inflated from XML, sets its typeface to the font asset myfont.ttf.
 */
package ob.invite.card.invitationengagement.extra;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class EngagementCard_TextView extends AppCompatTextView{
    public EngagementCard_TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    private void applyFont(){
        // The font is loaded from assets anew for each view created.
        Typeface myfont = Typeface.createFromAsset(getContext().getAssets(), "myfont.ttf");
        setTypeface(myfont);
    }

}
