package hu.garralio.life.commonutils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

/**
 * Opens a database through DbHelper. After open(), db is the writable database, or null if it
 * could not be opened.
 */
public class DbCore {

    public SQLiteDatabase db;

    private Context context;
    private DbHelper helper;

    public DbCore(Context context) {
        this.context = context;
    }

    public void open(String name) {
        try {
            helper = new DbHelper(context, name);
            db = helper.getWritableDatabase();
        } catch (SQLiteException e) {
            Log.e(DbCore.class.getSimpleName(), "Failed to open database " + name, e);
            db = null;
        }
    }

    public void close() {
        if (helper != null) {
            helper.close();
        }
        db = null;
    }
}
