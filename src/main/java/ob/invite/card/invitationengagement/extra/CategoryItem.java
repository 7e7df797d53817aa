package ob.invite.card.invitationengagement.extra;

/**
 * A template category; its id is the template id of its sticker and text rows.
 */
public class CategoryItem {

    /**
     * Equals the template_id of this category's components and text_info rows.
     */
    private final int id;

    public CategoryItem(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
