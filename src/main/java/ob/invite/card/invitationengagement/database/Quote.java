package ob.invite.card.invitationengagement.database;

/**
 * One row of the quotes table in the prebuilt database.
 */
public class Quote {

    /**
     * Holds the quote column's value; it is null when that column is NULL.
     */
    private final String text;

    public Quote(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
