package ob.invite.card.invitationengagement;

/**
 * Styleable attributes of EngagementCard_RatioImage, in the order it reads them: 0 the ratio
 * (float), 1 whether the ratio is applied (boolean), 2 the dominant measurement (0 width, 1 height).
 */
public final class RatioImageAttrs {
    /**
     * Indexes 0 to 2 of a TypedArray read with this array map as listed above.
     */
    public static final int[] ATTRS = R.styleable.EngagementCard_RatioImage;
}
