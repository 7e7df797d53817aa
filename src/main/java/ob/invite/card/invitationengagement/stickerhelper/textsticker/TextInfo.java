package ob.invite.card.invitationengagement.stickerhelper.textsticker;

/**
 * One text of a card template, as stored in the text_info table.
 */
public class TextInfo {

    /**
     * Plain holder with no checks: each field keeps Java's default (0, 0f or null) until its
     * setter is called, so a column that is never set reads back as that default.
     */
    private int textId;
    /**
     * templateId is stored as given; nothing in this class checks that the template exists.
     */
    private int templateId;
    private String text;
    private String fontName;
    private float textSize;
    private int textColor;
    private int textAlpha;
    private int shadowColor;
    private int shadowProgress;
    /**
     * The String fields are not validated, so any of them can be null or empty.
     */
    private String backgroundType;
    private String backgroundDrawable;
    private int backgroundColor;
    private int backgroundAlpha;
    private String textStyle;
    /**
     * Gravity and order are stored as given; no range is checked here.
     */
    private int gravity;
    private float letterSpacing;
    private float lineSpacing;
    private String type;
    private int order;
    /**
     * No rule ties width or height to being positive, or posX and posY to lying inside the card.
     */
    private float posX;
    private float posY;
    private float width;
    private float height;
    /**
     * rotation and the three per-axis rotations are separate fields; nothing here derives one from
     * another, so a writer must set each one it needs.
     */
    private float rotation;
    private float xRotation;
    private float yRotation;
    private float zRotation;

    /**
     * The accessors store and return values as given, with no conversion, range check or copy.
     */
    public int getTextId() { return textId; }
    public void setTextId(int textId) { this.textId = textId; }
    public int getTemplateId() { return templateId; }
    public void setTemplateId(int templateId) { this.templateId = templateId; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getFontName() { return fontName; }
    public void setFontName(String fontName) { this.fontName = fontName; }
    public float getTextSize() { return textSize; }
    public void setTextSize(float textSize) { this.textSize = textSize; }
    public int getTextColor() { return textColor; }
    public void setTextColor(int textColor) { this.textColor = textColor; }
    public int getTextAlpha() { return textAlpha; }
    public void setTextAlpha(int textAlpha) { this.textAlpha = textAlpha; }
    public int getShadowColor() { return shadowColor; }
    public void setShadowColor(int shadowColor) { this.shadowColor = shadowColor; }
    public int getShadowProgress() { return shadowProgress; }
    public void setShadowProgress(int shadowProgress) { this.shadowProgress = shadowProgress; }
    public String getBackgroundType() { return backgroundType; }
    public void setBackgroundType(String backgroundType) { this.backgroundType = backgroundType; }
    public String getBackgroundDrawable() { return backgroundDrawable; }
    public void setBackgroundDrawable(String backgroundDrawable) { this.backgroundDrawable = backgroundDrawable; }
    public int getBackgroundColor() { return backgroundColor; }
    public void setBackgroundColor(int backgroundColor) { this.backgroundColor = backgroundColor; }
    public int getBackgroundAlpha() { return backgroundAlpha; }
    public void setBackgroundAlpha(int backgroundAlpha) { this.backgroundAlpha = backgroundAlpha; }
    public String getTextStyle() { return textStyle; }
    public void setTextStyle(String textStyle) { this.textStyle = textStyle; }
    public int getGravity() { return gravity; }
    public void setGravity(int gravity) { this.gravity = gravity; }
    public float getLetterSpacing() { return letterSpacing; }
    public void setLetterSpacing(float letterSpacing) { this.letterSpacing = letterSpacing; }
    public float getLineSpacing() { return lineSpacing; }
    public void setLineSpacing(float lineSpacing) { this.lineSpacing = lineSpacing; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public int getOrder() { return order; }
    public void setOrder(int order) { this.order = order; }
    public float getPosX() { return posX; }
    public void setPosX(float posX) { this.posX = posX; }
    public float getPosY() { return posY; }
    public void setPosY(float posY) { this.posY = posY; }
    public float getWidth() { return width; }
    public void setWidth(float width) { this.width = width; }
    public float getHeight() { return height; }
    public void setHeight(float height) { this.height = height; }
    public float getRotation() { return rotation; }
    public void setRotation(float rotation) { this.rotation = rotation; }
    /**
     * These accessors use a capital X, Y and Z after get and set, so bean-style property lookup
     * sees them as XRotation, YRotation and ZRotation.
     */
    public float getXRotation() { return xRotation; }
    public void setXRotation(float xRotation) { this.xRotation = xRotation; }
    public float getYRotation() { return yRotation; }
    public void setYRotation(float yRotation) { this.yRotation = yRotation; }
    public float getZRotation() { return zRotation; }
    public void setZRotation(float zRotation) { this.zRotation = zRotation; }
}
