/*
 * Keeps a quote row's text view so it is found only once.
 */
package ob.invite.card.invitationengagement.adapters;

import android.widget.TextView;

public final class QuoteViewHolder {
        public TextView quoteText;
    }
