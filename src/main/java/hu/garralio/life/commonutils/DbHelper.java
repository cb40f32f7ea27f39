package hu.garralio.life.commonutils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the read log table that ReadLogDbHandler works on. time holds System.currentTimeMillis()
 * and has integer affinity, so "time DESC" sorts by time.
 */
public class DbHelper extends SQLiteOpenHelper {

    private static final int DB_VERSION = 1;

    public static final String readlog_table = "readlog";

    private static final String CREATE_READLOG_TABLE = "CREATE TABLE " + readlog_table + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "article_id TEXT, "
            + "title TEXT, "
            + "time INTEGER, "
            + "html TEXT, "
            + "css TEXT)";

    public DbHelper(Context context, String name) {
        super(context, name, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_READLOG_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
