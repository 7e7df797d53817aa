package ob.invite.card.invitationengagement.data.model.component;

/**
 * One component (sticker) of a card template, as stored in the components table.
 */
public class ComponentInfo {

    /**
     * Key of the components row. DataManager writes with INSERT OR REPLACE, so writing an existing
     * id replaces that row.
     */
    private int componentId;
    private int templateId;
    /**
     * isDataPrepared compares this with "STICKER", and only rows of that type count toward
     * preparation.
     */
    private String componentType;
    /**
     * Position and size are in the 1053x1793 card design space when read from assets; CardUtils
     * scales such values to the screen.
     */
    private float posX;
    private float posY;
    private float width;
    private float height;
    private float rotation;
    private float xRotation;
    private float yRotation;
    private float zRotation;
    private float scaleX;
    private float scaleY;
    /**
     * The flips are kept as ints, as stored in the table, not as booleans.
     */
    private int flipHorizontal;
    private int flipVertical;
    private int resourceId;
    private String stickerPath;
    private String drawableName;
    /**
     * Maps to the sort_order column, and a template's components load in ascending order of it.
     */
    private int order;
    private int opacity;
    private String colorType;
    private int stickerColor;
    private int hueValue;
    private int stickerAlpha;

    public int getComponentId() { return componentId; }
    public void setComponentId(int componentId) { this.componentId = componentId; }
    public int getTemplateId() { return templateId; }
    public void setTemplateId(int templateId) { this.templateId = templateId; }
    public String getComponentType() { return componentType; }
    public void setComponentType(String componentType) { this.componentType = componentType; }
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
    public float getXRotation() { return xRotation; }
    public void setXRotation(float xRotation) { this.xRotation = xRotation; }
    public float getYRotation() { return yRotation; }
    public void setYRotation(float yRotation) { this.yRotation = yRotation; }
    public float getZRotation() { return zRotation; }
    public void setZRotation(float zRotation) { this.zRotation = zRotation; }
    public float getScaleX() { return scaleX; }
    public void setScaleX(float scaleX) { this.scaleX = scaleX; }
    public float getScaleY() { return scaleY; }
    public void setScaleY(float scaleY) { this.scaleY = scaleY; }
    public int getFlipHorizontal() { return flipHorizontal; }
    public void setFlipHorizontal(int flipHorizontal) { this.flipHorizontal = flipHorizontal; }
    public int getFlipVertical() { return flipVertical; }
    public void setFlipVertical(int flipVertical) { this.flipVertical = flipVertical; }
    public int getResourceId() { return resourceId; }
    public void setResourceId(int resourceId) { this.resourceId = resourceId; }
    public String getStickerPath() { return stickerPath; }
    public void setStickerPath(String stickerPath) { this.stickerPath = stickerPath; }
    public String getDrawableName() { return drawableName; }
    public void setDrawableName(String drawableName) { this.drawableName = drawableName; }
    public int getOrder() { return order; }
    public void setOrder(int order) { this.order = order; }
    public int getOpacity() { return opacity; }
    public void setOpacity(int opacity) { this.opacity = opacity; }
    public String getColorType() { return colorType; }
    public void setColorType(String colorType) { this.colorType = colorType; }
    public int getStickerColor() { return stickerColor; }
    public void setStickerColor(int stickerColor) { this.stickerColor = stickerColor; }
    public int getHueValue() { return hueValue; }
    public void setHueValue(int hueValue) { this.hueValue = hueValue; }
    public int getStickerAlpha() { return stickerAlpha; }
    public void setStickerAlpha(int stickerAlpha) { this.stickerAlpha = stickerAlpha; }
}
