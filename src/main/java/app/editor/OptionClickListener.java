/*
 * Handles item clicks for several editor and template lists; each instance holds an adapter, a
 * position and an action code. Actions 0, 1 and 4 apply background, font and shadow colours from
 * an EditorStyleAdapter, where the leading positions mean clear or open the picker and later ones
 * index the adapter's colour list. Action 2 sets a font, action 3 adds an image sticker and action
 * 5 tiles a texture behind the selected text. Any other action picks a template and either
 * finishes back to its caller or opens the editor page. Most branches change the editor page's
 * static binding and its selected sticker, so that page must already exist.
 */
package app.editor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import app.state.AppState;
import databinding.ColorPickerDialogBinding;
import editor.touch.ImageStickerView;

import java.io.File;

import ob.invite.card.invitationengagement.Activities.EngagementCard_EditorCardPage;
import ob.invite.card.invitationengagement.Activities.EngagementCard_TemplateSelection;

// ─────────────────────────────────────────────────────────────
// OptionClickListener — Single class for all RecyclerView item clicks
// Selected by action int at construction time.
// ─────────────────────────────────────────────────────────────
public final class OptionClickListener implements View.OnClickListener {

    /**
     * Each branch casts this to the adapter type its action expects, so pairing an action with the
     * wrong adapter throws ClassCastException only when the cell is clicked.
     */
    public final RecyclerView.Adapter ownerAdapter;   // the adapter that owns this click
    /**
     * Adapter position of the clicked cell; the colour actions shift it by 2 or 1 before indexing
     * the adapter's items, while the other actions use it as is.
     */
    public final int     index;

    public final int     action; // which click to fire

    public OptionClickListener(RecyclerView.Adapter ownerAdapter, int index, int action) {
        this.action      = action;
        this.ownerAdapter = ownerAdapter;
        this.index       = index;
    }

    @Override
    public void onClick(View v) {
        switch (action) {

            // ── 0 : background color picker  (EditorStyleAdapter) ─────────────
            case 0: {
                EditorStyleAdapter adapter = (EditorStyleAdapter) ownerAdapter;
                EngagementCard_EditorCardPage page = adapter.editorCardPage;
                // Background list layout: position 0 clears to transparent, position 1 opens the
                // custom picker, and positions from 2 read items[index - 2], so position 5 uses
                // items[3].
                if (index == 0) {
                    // Any texture is removed and the texture position reset before the transparent
                    // colour is applied.
                    page.selectedTextSticker.textView.setBackground(null);
                    page.selectedTextSticker.setTexture_position(-1);
                    EngagementCard_EditorCardPage.editorCardBinding.textureRecycler.getAdapter().notifyDataSetChanged();
                    page.selectedTextSticker.setBg_color_hax("#00000000");
                    page.selectedTextSticker.textView.setBackgroundColor(Color.parseColor(page.selectedTextSticker.getBg_color_hax()));

                } else {
                    if (index == 1) {
                        // The picker is seeded with the sticker's current background hex. The
                        // early return skips the adapter refresh below, since nothing changes
                        // until OK is pressed in ColorConfirmListener.
                        Dialog oDialog = new Dialog(page);
                        oDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        oDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        ColorPickerDialogBinding oColorBinding = ColorPickerDialogBinding.inflate(LayoutInflater.from(page));
                        oDialog.setContentView(oColorBinding.root);
                        // A non-cancelable dialog ignores back presses and outside taps, so only
                        // its own buttons close it.
                        oDialog.setCancelable(false);
                        oColorBinding.cancelButton.setOnClickListener(new DismissDialogListener(oDialog, 1));
                        oColorBinding.colorPicker.setInitialColor(Color.parseColor(page.selectedTextSticker.getBg_color_hax()));
                        oColorBinding.colorPicker.setEnabledBrightness(true);
                        oColorBinding.colorPicker.addOnColorChangedListener(new ColorChangeListener(oColorBinding, 0));
                        oColorBinding.okButton.setOnClickListener(new ColorConfirmListener(adapter, oDialog, oColorBinding, 0));
                        WindowManager.LayoutParams attributes = oDialog.getWindow().getAttributes();
                        // A dim amount of 0.98 nearly blacks out the editor behind the dialog.
                        attributes.dimAmount = 0.98f;
                        oDialog.getWindow().setAttributes(attributes);
                        oDialog.show();
                        return;
                    } else {
                        page.selectedTextSticker.setBg_color_hax((String) adapter.items.get(index - 2));
                        page.selectedTextSticker.textView.setBackground(null);
                        page.selectedTextSticker.setTexture_position(-1);
                        EngagementCard_EditorCardPage.editorCardBinding.textureRecycler.getAdapter().notifyDataSetChanged();
                        // Unlike the clear case, this keeps the sticker's current background
                        // opacity and scales the parsed swatch colour by it.
                        page.selectedTextSticker.textView.setBackgroundColor(
                                EngagementCard_EditorCardPage.withAlphaScale(
                                        page,
                                        Color.parseColor((String) adapter.items.get(index - 2)),
                                        page.selectedTextSticker.getBg_color_opacity() / 100.0f));
                    }
                }
                ownerAdapter.notifyDataSetChanged();
                break;
            }

            // ── 1 : font color picker  (EditorStyleAdapter) ───────────────────
            case 1: {
                EditorStyleAdapter adapter = (EditorStyleAdapter) ownerAdapter;
                EngagementCard_EditorCardPage page = adapter.editorCardPage;
                // The font colour list has no clear entry: position 0 opens the picker, and
                // position n reads items[n - 1].
                if (index == 0) {
                    Dialog oDialog = new Dialog(page);
                    oDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    oDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    ColorPickerDialogBinding oColorBinding = ColorPickerDialogBinding.inflate(LayoutInflater.from(page));
                    oDialog.setContentView(oColorBinding.root);
                    oDialog.setCancelable(false);
                    oColorBinding.cancelButton.setOnClickListener(new DismissDialogListener(oDialog, 2));
                    oColorBinding.colorPicker.setInitialColor(Color.parseColor(page.selectedTextSticker.getColor_hax()));
                    oColorBinding.colorPicker.setEnabledBrightness(true);
                    oColorBinding.colorPicker.addOnColorChangedListener(new ColorChangeListener(oColorBinding, 1));
                    oColorBinding.okButton.setOnClickListener(new ColorConfirmListener(adapter, oDialog, oColorBinding, 1));
                    WindowManager.LayoutParams attributes = oDialog.getWindow().getAttributes();
                    attributes.dimAmount = 0.98f;
                    oDialog.getWindow().setAttributes(attributes);
                    oDialog.show();
                    return;
                } else {
                    page.selectedTextSticker.setColor_hax((String) adapter.items.get(index - 1));
                    page.selectedTextSticker.setColorText(Color.parseColor((String) adapter.items.get(index - 1)));
                }
                ownerAdapter.notifyDataSetChanged();
                break;
            }

            // ── 2 : font typeface  (EditorStyleAdapter) ───────────────────────
            case 2: {
                EditorStyleAdapter adapter = (EditorStyleAdapter) ownerAdapter;
                EngagementCard_EditorCardPage page = adapter.editorCardPage;
                // The font file is loaded from the app's files directory under Data/Fonts, using
                // the file name at this position. The same name is stored on the sticker next to
                // the typeface.
                page.selectedTextSticker.setFont(Typeface.createFromFile(
                        page.getFilesDir() + "/Data/Fonts/" + adapter.items.get(index)));
                page.selectedTextSticker.setFont_name((String) adapter.items.get(index));
                ownerAdapter.notifyDataSetChanged();
                break;
            }

            // ── 3 : add an image sticker  (AssetAdapter) ──────────────────
            case 3: {
                AssetAdapter assetAdapter = (AssetAdapter) ownerAdapter;
                // Hides the previous sticker's controls first; any exception there is swallowed so
                // that adding the new sticker still goes ahead.
                try {
                    if (EngagementCard_EditorCardPage.selectedSticker != null) EngagementCard_EditorCardPage.selectedSticker.hideControls();
                } catch (Exception ex) { }
                // Decodes the full image at its natural size from the file at this position;
                // decodeFile returns null if the file cannot be decoded.
                Bitmap bm = BitmapFactory.decodeFile(((File[]) assetAdapter.data)[index].getAbsolutePath());
                EngagementCard_EditorCardPage page = (EngagementCard_EditorCardPage) assetAdapter.host;
                ImageStickerView sticker = new ImageStickerView(page, bm);
                // Pre-increments the page's counter so each new sticker gets the next id; for
                // example, 4 becomes 5.
                sticker.setimageid(++page.lastViewId);
                // The new sticker becomes the selected one, is added to the static sticker list
                // and is attached to the middle layout.
                EngagementCard_EditorCardPage.selectedSticker = sticker;
                EngagementCard_EditorCardPage.imageStickers.add(sticker);
                EngagementCard_EditorCardPage.editorCardBinding.middleLayout.addView(sticker);
                break;
            }

            // ── 4 : shadow color picker  (EditorStyleAdapter) ───────────────
            case 4: {
                EditorStyleAdapter adapter = (EditorStyleAdapter) ownerAdapter;
                EngagementCard_EditorCardPage page = adapter.editorCardPage;
                // The shadow list mirrors the background list: 0 sets a transparent shadow, 1
                // opens the picker, and positions from 2 read items[index - 2].
                if (index == 0) {
                    page.selectedTextSticker.setShadow_color_hax("#00000000");
                } else {
                    if (index == 1) {
                        Dialog oDialog = new Dialog(page);
                        oDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        oDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        ColorPickerDialogBinding oColorBinding = ColorPickerDialogBinding.inflate(LayoutInflater.from(page));
                        oDialog.setContentView(oColorBinding.root);
                        oDialog.setCancelable(false);
                        oColorBinding.cancelButton.setOnClickListener(new DismissDialogListener(oDialog, 3));
                        oColorBinding.colorPicker.setInitialColor(Color.parseColor(page.selectedTextSticker.getShadow_color_hax()));
                        oColorBinding.colorPicker.setEnabledBrightness(true);
                        oColorBinding.colorPicker.addOnColorChangedListener(new ColorChangeListener(oColorBinding, 2));
                        oColorBinding.okButton.setOnClickListener(new ColorConfirmListener(adapter, oDialog, oColorBinding, 2));
                        WindowManager.LayoutParams attributes = oDialog.getWindow().getAttributes();
                        attributes.dimAmount = 0.98f;
                        oDialog.getWindow().setAttributes(attributes);
                        oDialog.show();
                        return;
                    } else {
                        page.selectedTextSticker.setShadow_color_hax((String) adapter.items.get(index - 2));
                    }
                }
                // Reached only by the clear and swatch cases. The shadow layer is rebuilt from the
                // stored opacity, so 60 gives radius and offsets of 3, and from the new hex.
                page.selectedTextSticker.textView.setShadowLayer(
                        page.selectedTextSticker.getShadow_color_opacity() / 20.0f,
                        page.selectedTextSticker.getShadow_color_opacity() / 20.0f,
                        page.selectedTextSticker.getShadow_color_opacity() / 20.0f,
                        Color.parseColor(page.selectedTextSticker.getShadow_color_hax()));
                page.selectedTextSticker.textView.invalidate();
                ownerAdapter.notifyDataSetChanged();
                break;
            }

            // ── 5 : texture background  (AssetAdapter) ────────────────────────
            case 5: {
                AssetAdapter assetAdapter = (AssetAdapter) ownerAdapter;
                EngagementCard_EditorCardPage page = (EngagementCard_EditorCardPage) assetAdapter.host;
                // Choosing a texture resets the colour to transparent and the opacity to 100, then
                // refreshes the colour list and seek bar to match. This happens before the texture
                // position and drawable are set, so if the seek bar carries a background-mode
                // OpacitySeekListener, its clearing of texture state runs first and is then
                // overwritten.
                page.selectedTextSticker.setBg_color_hax("#00000000");
                page.selectedTextSticker.setBg_color_opacity(100);  // opacity = 100 on select
                EngagementCard_EditorCardPage.editorCardBinding.bgColorRecycler.getAdapter().notifyDataSetChanged();
                EngagementCard_EditorCardPage.editorCardBinding.bgOpacitySeekBar.setProgress(page.selectedTextSticker.getBg_color_opacity());
                page.selectedTextSticker.setTexture_position(index);
                View target = page.selectedTextSticker.textView;
                Resources resources = page.getResources();
                // Texture positions are 1-based against textureResIds, so position 3 uses
                // textureResIds[2].
                int textureResId = page.textureResIds[EngagementCard_EditorCardPage.instance.selectedTextSticker.getTexture_position() - 1];
                int width = EngagementCard_EditorCardPage.instance.selectedTextSticker.getWidth();
                int height = EngagementCard_EditorCardPage.instance.selectedTextSticker.getHeight();
                // Tile the chosen texture over the whole text area
                Rect rect = new Rect(0, 0, width, height);
                Paint paint = new Paint();
                Bitmap texture = BitmapFactory.decodeResource(page.getResources(), textureResId, new BitmapFactory.Options());
                Shader.TileMode tileMode = Shader.TileMode.REPEAT;
                paint.setShader(new BitmapShader(texture, tileMode, tileMode));
                // The texture is tiled into an ARGB bitmap sized to the sticker's current width
                // and height; createBitmap throws if either size is zero.
                Bitmap tiled = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                new Canvas(tiled).drawRect(rect, paint);
                target.setBackground(new BitmapDrawable(resources, tiled));
                assetAdapter.notifyDataSetChanged();
                break;
            }

            // ── default : template selection  (AssetAdapter) ──
            default: {
                AssetAdapter assetAdapter = (AssetAdapter) ownerAdapter;
                // Records the chosen index in AppState before either path below runs.
                AppState.cardIndex = index;
                // If the editor flagged a change, the flag is cleared and this screen finishes
                // with RESULT_OK for its caller. Otherwise the pending intent is cleared and a new
                // editor page is started.
                if (EngagementCard_EditorCardPage.isCardChanged) {
                    EngagementCard_EditorCardPage.isCardChanged = false;
                    Intent resultIntent = new Intent();
                    ((EngagementCard_TemplateSelection) assetAdapter.host).setResult(Activity.RESULT_OK, resultIntent);
                    ((EngagementCard_TemplateSelection) assetAdapter.host).finish();
                }
                else {
                    AppState.pendingIntent = null;
                    ((EngagementCard_TemplateSelection) assetAdapter.host)
                            .startActivity(new Intent((EngagementCard_TemplateSelection) assetAdapter.host,
                                    EngagementCard_EditorCardPage.class));
                }
                break;
            }
        }
    }
}
