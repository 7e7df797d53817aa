package ob.invite.card.invitationengagement.extra;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ob.invite.card.invitationengagement.data.model.component.ComponentInfo;
import ob.invite.card.invitationengagement.database.DatabaseHelper;
import ob.invite.card.invitationengagement.stickerhelper.textsticker.TextInfo;

/**
 * Template data (categories, sticker components, texts) of the prebuilt database. Rows come from
 * assets in card design space; the first page scales each sticker and text row to the screen and
 * writes it back under the same id, which marks the row as scaled. The data is prepared once no
 * unscaled row is left.
 */
public class DataManager {

    /**
     * This order must match the cursor indexes in getComponentsByType and the value order in
     * insertComponent, so change all three together. Here sort_order backs ComponentInfo.order.
     */
    private static final String COMPONENT_COLUMNS = "component_id, template_id, component_type, pos_x, pos_y, width, height, rotation, x_rotation, y_rotation, z_rotation, scale_x, scale_y, flip_horizontal, flip_vertical, resource_id, sticker_path, drawable_name, sort_order, opacity, color_type, sticker_color, hue_value, sticker_alpha";
    /**
     * This order must match the cursor indexes in getTextInfoList and the value order in
     * insertTextInfo, so change all three together.
     */
    private static final String TEXT_COLUMNS = "text_id, template_id, text, font_name, text_size, text_color, text_alpha, shadow_color, shadow_progress, background_type, background_drawable, background_color, background_alpha, text_style, gravity, letter_spacing, line_spacing, type, sort_order, pos_x, pos_y, width, height, rotation, x_rotation, y_rotation, z_rotation";
    private static DataManager instance;
    private final Context context;
    private SQLiteDatabase database;

    private DataManager(Context context) {
        this.context = context;
    }

    public static synchronized DataManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Held on the application context so no activity is retained. A different application
        // context replaces the instance.
        if (instance == null || instance.context != appContext) {
            instance = new DataManager(appContext);
        }
        return instance;
    }

    private synchronized SQLiteDatabase getDatabase() {
        // Reopened when closed, for example after copyDataBaseFromAsset. Without
        // CREATE_IF_NECESSARY, opening throws if the file is missing.
        if (database == null || !database.isOpen()) {
            // Opened read-write because the insert methods write through this handle.
            database = SQLiteDatabase.openDatabase(context.getDatabasePath(DatabaseHelper.DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        }
        return database;
    }

    public boolean isDataPrepared() {
        // Checked first because getDatabase cannot create the file, so no file means not prepared.
        if (!context.getDatabasePath(DatabaseHelper.DB_NAME).exists()) {
            return false;
        }
        // Sums unscaled STICKER components and unscaled texts. Other component types never block
        // preparation, and two empty tables also count as prepared.
        return DatabaseUtils.longForQuery(getDatabase(), "SELECT (SELECT COUNT(*) FROM components WHERE component_type = ? AND scaled = 0) + (SELECT COUNT(*) FROM text_info WHERE scaled = 0)", new String[]{"STICKER"}) == 0;
    }

    /** Puts back the unscaled database from assets, so preparation starts from design space. */
    public synchronized void copyDataBaseFromAsset(Context context) throws IOException {
        // Closed before the file is replaced so no handle stays on the deleted file; the next
        // getDatabase opens the new copy.
        if (database != null) {
            database.close();
            database = null;
        }
        // Uses the passed context, not the stored one. The copy discards every row scaled so far.
        new DatabaseHelper(context).copyDataBase();
    }

    public List<CategoryItem> getAllCategories() {
        List<CategoryItem> categories = new ArrayList<>();
        // Returned in id order; the list is empty when the table has no rows.
        try (Cursor cursor = getDatabase().rawQuery("SELECT id FROM categories ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                categories.add(new CategoryItem(cursor.getInt(0)));
            }
        }
        return categories;
    }

    public ArrayList<ComponentInfo> getComponentsByType(int templateId, String componentType) {
        ArrayList<ComponentInfo> components = new ArrayList<>();
        // Parameters are bound, and rows come in sort_order order; the list is empty when nothing
        // matches.
        try (Cursor c = getDatabase().rawQuery("SELECT " + COMPONENT_COLUMNS + " FROM components WHERE template_id = ? AND component_type = ? ORDER BY sort_order",
                new String[]{String.valueOf(templateId), componentType})) {
            while (c.moveToNext()) {
                ComponentInfo info = new ComponentInfo();
                info.setComponentId(c.getInt(0));
                info.setTemplateId(c.getInt(1));
                info.setComponentType(c.getString(2));
                info.setPosX(c.getFloat(3));
                info.setPosY(c.getFloat(4));
                info.setWidth(c.getFloat(5));
                info.setHeight(c.getFloat(6));
                info.setRotation(c.getFloat(7));
                info.setXRotation(c.getFloat(8));
                info.setYRotation(c.getFloat(9));
                info.setZRotation(c.getFloat(10));
                info.setScaleX(c.getFloat(11));
                info.setScaleY(c.getFloat(12));
                info.setFlipHorizontal(c.getInt(13));
                info.setFlipVertical(c.getInt(14));
                info.setResourceId(c.getInt(15));
                info.setStickerPath(c.getString(16));
                info.setDrawableName(c.getString(17));
                info.setOrder(c.getInt(18));
                info.setOpacity(c.getInt(19));
                info.setColorType(c.getString(20));
                info.setStickerColor(c.getInt(21));
                info.setHueValue(c.getInt(22));
                info.setStickerAlpha(c.getInt(23));
                components.add(info);
            }
        }
        return components;
    }

    /** Writes the component under its id, replacing the row that has it. */
    public void insertComponent(ComponentInfo info) {
        // Sets scaled to 1, so the written row no longer counts in isDataPrepared. Keyed on
        // component_id, writing back a scaled row replaces its design-space row instead of adding
        // a second one.
        getDatabase().execSQL("INSERT OR REPLACE INTO components (" + COMPONENT_COLUMNS + ", scaled) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 1)", new Object[]{
                info.getComponentId(), info.getTemplateId(), info.getComponentType(), info.getPosX(), info.getPosY(),
                info.getWidth(), info.getHeight(), info.getRotation(), info.getXRotation(), info.getYRotation(),
                info.getZRotation(), info.getScaleX(), info.getScaleY(), info.getFlipHorizontal(), info.getFlipVertical(),
                info.getResourceId(), info.getStickerPath(), info.getDrawableName(), info.getOrder(), info.getOpacity(),
                info.getColorType(), info.getStickerColor(), info.getHueValue(), info.getStickerAlpha()});
    }

    public ArrayList<TextInfo> getTextInfoList(int templateId) {
        ArrayList<TextInfo> texts = new ArrayList<>();
        // Unlike components, texts are not filtered by type; every text of the template is
        // returned.
        try (Cursor c = getDatabase().rawQuery("SELECT " + TEXT_COLUMNS + " FROM text_info WHERE template_id = ? ORDER BY sort_order",
                new String[]{String.valueOf(templateId)})) {
            while (c.moveToNext()) {
                TextInfo info = new TextInfo();
                info.setTextId(c.getInt(0));
                info.setTemplateId(c.getInt(1));
                info.setText(c.getString(2));
                info.setFontName(c.getString(3));
                info.setTextSize(c.getFloat(4));
                info.setTextColor(c.getInt(5));
                info.setTextAlpha(c.getInt(6));
                info.setShadowColor(c.getInt(7));
                info.setShadowProgress(c.getInt(8));
                info.setBackgroundType(c.getString(9));
                info.setBackgroundDrawable(c.getString(10));
                info.setBackgroundColor(c.getInt(11));
                info.setBackgroundAlpha(c.getInt(12));
                info.setTextStyle(c.getString(13));
                info.setGravity(c.getInt(14));
                info.setLetterSpacing(c.getFloat(15));
                info.setLineSpacing(c.getFloat(16));
                info.setType(c.getString(17));
                info.setOrder(c.getInt(18));
                info.setPosX(c.getFloat(19));
                info.setPosY(c.getFloat(20));
                info.setWidth(c.getFloat(21));
                info.setHeight(c.getFloat(22));
                info.setRotation(c.getFloat(23));
                info.setXRotation(c.getFloat(24));
                info.setYRotation(c.getFloat(25));
                info.setZRotation(c.getFloat(26));
                texts.add(info);
            }
        }
        return texts;
    }

    /** Writes the text under its id, replacing the row that has it. */
    public void insertTextInfo(TextInfo info) {
        // Sets scaled to 1, so the written text no longer counts in isDataPrepared. Keyed on
        // text_id, writing back a scaled text replaces its design-space row.
        getDatabase().execSQL("INSERT OR REPLACE INTO text_info (" + TEXT_COLUMNS + ", scaled) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 1)", new Object[]{
                info.getTextId(), info.getTemplateId(), info.getText(), info.getFontName(), info.getTextSize(),
                info.getTextColor(), info.getTextAlpha(), info.getShadowColor(), info.getShadowProgress(), info.getBackgroundType(),
                info.getBackgroundDrawable(), info.getBackgroundColor(), info.getBackgroundAlpha(), info.getTextStyle(), info.getGravity(),
                info.getLetterSpacing(), info.getLineSpacing(), info.getType(), info.getOrder(), info.getPosX(),
                info.getPosY(), info.getWidth(), info.getHeight(), info.getRotation(), info.getXRotation(),
                info.getYRotation(), info.getZRotation()});
    }
}
