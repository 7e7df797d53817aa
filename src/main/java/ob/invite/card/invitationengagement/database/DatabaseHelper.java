package ob.invite.card.invitationengagement.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Prebuilt database: the SQLite file shipped in assets is copied into the app's database folder
 * on first start and opened from there. It holds the quotes and the card template data.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "engagement.db";
    private final Context context;
    private SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        // Version 1 with empty onCreate and onUpgrade: the schema comes entirely from the asset
        // file.
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    /** Copies the database from assets when it is not there yet. */
    public void createDataBase() throws IOException {
        // Only existence is checked, so an existing file is kept whatever it holds.
        if (!context.getDatabasePath(DB_NAME).exists()) {
            copyDataBase();
        }
    }

    /** Writes the asset database over the one in the database folder. */
    public void copyDataBase() throws IOException {
        File file = context.getDatabasePath(DB_NAME);
        // The database folder may not exist yet on first start.
        file.getParentFile().mkdirs();
        // Also removes the journal and WAL side files, which would not match the new copy.
        SQLiteDatabase.deleteDatabase(file);
        try (InputStream in = context.getAssets().open(DB_NAME);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        }
    }

    public void openDataBase() throws SQLException {
        database = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    public ArrayList<Quote> getAllQuotes() {
        // Opened lazily on first use, copying from assets first if needed. A copy failure surfaces
        // as SQLException.
        if (database == null) {
            try {
                createDataBase();
            } catch (IOException e) {
                throw new SQLException("Cannot copy " + DB_NAME, e);
            }
            openDataBase();
        }
        ArrayList<Quote> quotes = new ArrayList<>();
        // Rows come in id order, and a NULL quote gives a Quote with null text.
        try (Cursor cursor = database.rawQuery("SELECT quote FROM quotes ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                quotes.add(new Quote(cursor.getString(0)));
            }
        }
        return quotes;
    }

    @Override
    public synchronized void close() {
        if (database != null) {
            database.close();
            // Cleared so a later getAllQuotes opens the database again.
            database = null;
        }
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The database comes prebuilt from assets.
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
