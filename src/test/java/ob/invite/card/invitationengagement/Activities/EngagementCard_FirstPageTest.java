package ob.invite.card.invitationengagement.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import ob.invite.card.invitationengagement.R;
import ob.invite.card.invitationengagement.extra.CardUtils;
import ob.invite.card.invitationengagement.extra.DataManager;

@RunWith(RobolectricTestRunner.class)
public class EngagementCard_FirstPageTest {

    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void runPreparationInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void reset() {
        // exitRequested is static and would carry over to later tests.
        EngagementCard_FirstPage.exitRequested = false;
    }

    private static EngagementCard_FirstPage open() {
        return Robolectric.buildActivity(EngagementCard_FirstPage.class).setup().get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private SQLiteDatabase db() {
        // Opens the copied database directly, so tests can read and change stored rows without
        // going through the app.
        return SQLiteDatabase.openDatabase(app.getDatabasePath("engagement.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    /** pos_x, pos_y, width, height of a row, then the row count of its table. */
    private float[] geometry(String table, String idColumn, int id) {
        // The subquery adds the table's row count as a fifth column, so the table size is checked
        // along with the row's geometry.
        try (SQLiteDatabase db = db();
             Cursor c = db.rawQuery("SELECT pos_x, pos_y, width, height, (SELECT COUNT(*) FROM " + table + ") FROM " + table + " WHERE " + idColumn + " = ?", new String[]{String.valueOf(id)})) {
            assertTrue(c.moveToFirst());
            return new float[]{c.getFloat(0), c.getFloat(1), c.getFloat(2), c.getFloat(3), c.getInt(4)};
        }
    }

    private static void assertGeometry(float[] expected, float[] actual) {
        for (int i = 0; i < expected.length; i++) {
            // Tolerance absorbs float rounding in the scaled values.
            assertEquals(expected[i], actual[i], 0.01f);
        }
    }

    private static View menuEntry(EngagementCard_FirstPage page, int id) {
        page.findViewById(R.id.btn_more).performClick();
        idle(50);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View entry = popup.getContentView().findViewById(id);
        entry.performClick();
        idle(100);
        // Every entry must also dismiss the menu.
        assertFalse(popup.isShowing());
        return entry;
    }

    private static void assertOnlyPermissionRequestStarted(EngagementCard_FirstPage page) {
        String request = "android.content.pm.action.REQUEST_PERMISSIONS";
        // The permission request is recorded both as a start for result and as a plain start; once
        // both are taken, the last check proves that no screen opened before the grant.
        assertEquals(request, shadowOf(page).getNextStartedActivityForResult().intent.getAction());
        assertEquals(request, shadowOf(page).getNextStartedActivity().getAction());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void firstStartCopiesDatabaseAndScalesStickerAndTextGeometryToScreen() {
        open();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("Preparing cards", shadowOf((ProgressDialog) progress).getMessage());
        // Preparation ran inline during setup, so the dialog is gone before the test looks.
        assertFalse(progress.isShowing());

        // Stored values are design values scaled from the 1053 x 1793 card space to the screen.
        // For example, on 1080 x 1920, sticker x 737.1 is 0.7 of the width and becomes 756, and y
        // 1434.4 is 0.8 of the height and becomes 1536.
        float sx = EngagementCard_FirstPage.screenWidth / 1053f, sy = EngagementCard_FirstPage.screenHeight / 1793f;
        // design values of the shipped rows: sticker 2, text 1, and component 3, which is no sticker
        assertGeometry(new float[]{737.1f * sx, 1434.4f * sy, 210.6f * sx, 179.3f * sy, 5}, geometry("components", "component_id", 2));
        assertGeometry(new float[]{105.3f * sx, 1075.8f * sy, 842.4f * sx, 143.44f * sy, 5}, geometry("text_info", "text_id", 1));
        // These must equal the raw design numbers, so only the sticker row is scaled.
        assertGeometry(new float[]{226.5f, 350, 600, 600, 5}, geometry("components", "component_id", 3));
        // With both ids fixed, the cross join yields exactly one row holding the text and the
        // sticker values.
        try (SQLiteDatabase db = db(); Cursor c = db.rawQuery("SELECT text, text_size, sticker_path FROM text_info, components WHERE text_id = 1 AND component_id = 2", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Enter His Name", c.getString(0));
            assertEquals(60f, c.getFloat(1), 0f);
            assertEquals("Stickers/2.png", c.getString(2));
        }
        // This flag is what lets a later start skip preparation.
        assertTrue(DataManager.getInstance(app).isDataPrepared());
    }

    @Test
    public void secondStartFindsDataPreparedAndWritesNothing() {
        open();
        try (SQLiteDatabase db = db()) {
            // If the second start copied or rescaled the database, this marker would be
            // overwritten.
            db.execSQL("UPDATE components SET pos_x = ? WHERE component_id = ?", new Object[]{1f, 1});
        }
        // Taken after the first start; scaling again on a second start would multiply these once
        // more and the comparison would fail.
        float[] text = geometry("text_info", "text_id", 4);

        open();
        assertEquals(1f, geometry("components", "component_id", 1)[0], 0f);
        assertGeometry(text, geometry("text_info", "text_id", 4));
    }

    @Test
    public void cardUtilsScalesCardSpaceToStoredScreenSize() {
        // CardUtils scales by these static sizes, so setting them fixes the results. For example,
        // 526.5 is half of 1053 and scales to 540, half of 1080.
        EngagementCard_FirstPage.screenWidth = 1080;
        EngagementCard_FirstPage.screenHeight = 1920;
        assertEquals(1080f, CardUtils.scaleX(1053f), 0.001f);
        assertEquals(1920f, CardUtils.scaleY(1793f), 0.001f);
        assertEquals(540f, CardUtils.scaleWidth(526.5f), 0.001f);
        assertEquals(960f, CardUtils.scaleHeight(896.5f), 0.001f);
    }

    @Test
    public void menuSharesAppRatesInStoreAndOpensPrivacyPolicy() {
        EngagementCard_FirstPage page = open();
        // Compared exactly, including the http scheme.
        String store = "http://play.google.com/store/apps/details?id=" + app.getPackageName();

        menuEntry(page, R.id.layout_shareApp);
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(store));

        menuEntry(page, R.id.layout_rateApp);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // Opened from the menu, the rate dialog hides remind me; opened by back, it shows it.
        assertEquals(View.GONE, rate.findViewById(R.id.di_remindme).getVisibility());
        rate.findViewById(R.id.di_rate_now).performClick();
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(store, view.getDataString());
        assertFalse(rate.isShowing());

        menuEntry(page, R.id.layout_privacyPolicy);
        assertEquals(EngagementCard_PrivacyPolicy.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privacyPolicyFromMenuShowsPolicyAndBackCloses() {
        EngagementCard_FirstPage page = open();
        menuEntry(page, R.id.layout_privacyPolicy);
        EngagementCard_PrivacyPolicy policy = Robolectric.buildActivity(EngagementCard_PrivacyPolicy.class, shadowOf(page).getNextStartedActivity()).setup().get();

        TextView text = policy.findViewById(R.id.textView_policy);
        assertEquals(app.getString(R.string.privacy_policy_text), text.getText().toString());
        assertTrue(text.isShown());
        policy.findViewById(R.id.imageButton_back).performClick();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void tilesWithPermissionOpenTemplatesAndSavedCards() {
        shadowOf(app).grantPermissions(STORAGE);
        EngagementCard_FirstPage page = open();
        page.findViewById(R.id.lay_template).performClick();
        idle(100);
        assertEquals(EngagementCard_TemplateSelection.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Opening the next screen finishes the first page.
        assertTrue(page.isFinishing());

        page = open();
        page.findViewById(R.id.lay_photos).performClick();
        idle(100);
        assertEquals(EngagementCard_SavedCake.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void tileRequestsPermissionAndGrantOpensScreen() {
        ActivityController<EngagementCard_FirstPage> controller = Robolectric.buildActivity(EngagementCard_FirstPage.class).setup();
        EngagementCard_FirstPage page = controller.get();
        page.findViewById(R.id.lay_photos).performClick();
        idle(100);
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        // Saved cards ask with code 101, templates with code 100.
        assertEquals(101, request.requestCode);
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(request.requestedPermissions));
        assertOnlyPermissionRequestStarted(page);

        // 0 is PERMISSION_GRANTED for each permission; -1 below is PERMISSION_DENIED.
        page.onRequestPermissionsResult(101, STORAGE, new int[]{0, 0});
        assertEquals(EngagementCard_SavedCake.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
        // the grant's preparation dialog goes with the page, before its task ends
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        controller.pause().stop().destroy();
        // Destroying the page must dismiss the dialog, even though preparation was started from
        // the grant.
        assertFalse(progress.isShowing());
        // Runs whatever the task left on the main looper after the page is gone.
        idle(0);
    }

    @Test
    public void deniedPermissionToastsAndDialogOpensSettingsThenTilesEnabled() {
        EngagementCard_FirstPage page = open();
        page.findViewById(R.id.lay_template).performClick();
        idle(100);
        assertEquals(100, shadowOf(page).getLastRequestedPermission().requestCode);
        assertOnlyPermissionRequestStarted(page);

        page.onRequestPermissionsResult(100, STORAGE, new int[]{-1, -1});
        assertEquals("You have to set permission first.", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Permission Required", shadowOf(dialog).getTitle().toString());
        assertNull(shadowOf(page).getNextStartedActivity());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        ShadowActivity.IntentForResult settings = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(501, settings.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:" + app.getPackageName(), settings.intent.getDataString());
        // Started without NEW_TASK, so the settings result comes back to this page.
        assertEquals(0, settings.intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // Tiles are disabled by hand, so it can be seen that returning from settings enables them
        // again.
        page.findViewById(R.id.lay_template).setEnabled(false);
        page.findViewById(R.id.lay_photos).setEnabled(false);
        // Settings returns code 0, as when the user backs out.
        shadowOf(page).receiveResult(settings.intent, 0, null);
        assertTrue(page.findViewById(R.id.lay_template).isEnabled());
        assertTrue(page.findViewById(R.id.lay_photos).isEnabled());
        assertFalse(page.isFinishing());
    }

    @Test
    public void backShowsRateDialogAndRateNowStoresCountersThenBackExits() {
        EngagementCard_FirstPage page = open();
        page.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertFalse(page.isFinishing());

        rate.findViewById(R.id.di_rate_now).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(), shadowOf(page).getNextStartedActivity().getDataString());
        assertFalse(rate.isShowing());
        SharedPreferences prefs = app.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // Rate now stores both keys: the int show_never as 1 and the boolean shownever as true.
        assertEquals(1, prefs.getInt("show_never", 0));
        assertTrue(prefs.getBoolean("shownever", false));

        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertTrue(EngagementCard_FirstPage.exitRequested);
    }

    @Test
    public void remindMeThenBackExitsAndStoredRatingExitsAtOnce() {
        EngagementCard_FirstPage page = open();
        page.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.di_remindme).performClick();
        assertFalse(rate.isShowing());
        // Remind me stores nothing, so the dialog can be offered again later.
        assertFalse(app.getSharedPreferences("apprater", Context.MODE_PRIVATE).contains("show_never"));
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());

        EngagementCard_FirstPage.exitRequested = false;
        // The boolean alone is enough for back to exit at once; commit writes it before the page
        // opens.
        app.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit().putBoolean("shownever", true).commit();
        page = open();
        Dialog before = ShadowDialog.getLatestDialog();
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertTrue(EngagementCard_FirstPage.exitRequested);
        // No new dialog was created on that back press.
        assertEquals(before, ShadowDialog.getLatestDialog());
    }
}
