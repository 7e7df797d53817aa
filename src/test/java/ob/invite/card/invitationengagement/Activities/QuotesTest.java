package ob.invite.card.invitationengagement.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ob.invite.card.invitationengagement.R;
import ob.invite.card.invitationengagement.database.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The quotes picker over the database's quotes. */
@RunWith(RobolectricTestRunner.class)
public class QuotesTest {
    Activity activity;
    ListView list;

    /** Prepares the database as the first page does, adds the given quotes, opens the screen. */
    private List<String> open(String... added) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // This must run first. The openDatabase below opens the existing file at DB_NAME's path
        // and does not create it.
        new DatabaseHelper(context).createDataBase();
        List<String> quotes = new ArrayList<>();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(
                context.getDatabasePath(DatabaseHelper.DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            // Bound arguments store the quote as given, including spaces and newlines.
            for (String q : added) db.execSQL("INSERT INTO quotes (quote) VALUES (?)", new Object[]{q});
            // The expected list is in id order, the order the screen must show.
            try (Cursor c = db.rawQuery("SELECT quote FROM quotes ORDER BY id", null)) {
                while (c.moveToNext()) quotes.add(c.getString(0));
            }
        }
        activity = Robolectric.buildActivity(EngagementCard_Quotes.class).setup().get();
        list = activity.findViewById(R.id.quotesList);
        return quotes;
    }

    private View row(int i) {
        // A null convertView builds a fresh row, so rows can be checked without layout.
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void listsDatabaseQuotesAndReturnsTappedOneWithStyle() throws IOException {
        // Leading and trailing spaces plus an inner newline. The result below expects them trimmed
        // and the newline turned into one space.
        List<String> quotes = open("  Two hearts,\none promise.  ");
        assertEquals(quotes.size(), list.getAdapter().getCount());
        for (int i = 0; i < quotes.size(); i++)
            assertEquals(quotes.get(i), ((TextView) row(i).findViewById(R.id.textView_quoteText)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());

        int last = quotes.size() - 1;
        // The added quote has the highest id, so it is the last row.
        list.performItemClick(row(last), last, last);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("Two hearts, one promise.", result.getStringExtra("text"));
        assertEquals("yes", result.getStringExtra("isquoteadd"));
        // A quote comes back with fixed style defaults: empty font name, white text at alpha 100,
        // black shadow at 2, background drawable "0", background colour 0 at alpha 255.
        assertEquals("", result.getStringExtra("str_fontName"));
        assertEquals(Color.WHITE, result.getIntExtra("textColor", 0));
        assertEquals(100, result.getIntExtra("textAlpha", 0));
        assertEquals(Color.BLACK, result.getIntExtra("textshadowColor", 0));
        assertEquals(2, result.getIntExtra("textShadowProgress", 0));
        assertEquals("0", result.getStringExtra("bgDrawable"));
        assertEquals(0, result.getIntExtra("backgroundColor", -1));
        assertEquals(255, result.getIntExtra("backgroundAlpha", 0));
    }

    @Test
    public void blankQuoteIsIgnoredAndBackCloses() throws IOException {
        // A whitespace-only quote trims to empty. A tap on it must neither finish nor set a
        // result.
        int blank = open(" \n ").size() - 1;
        list.performItemClick(row(blank), blank, blank);
        assertFalse(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        activity.findViewById(R.id.imageButton_back).performClick();
        // Back does not close the screen at once. It closes within 100 ms, still with
        // RESULT_CANCELED.
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
