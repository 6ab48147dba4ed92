/*
 * Stores package names in a one-column SQLite table and exposes add, delete and getAll through one
 * shared instance. Every call goes through db(), which builds the open helper on first use and
 * opens a writable database each time.
 */
package com.lorvono.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorvono.CustomApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The packages the user put on the ignore list, kept in a SQLite table.
 */
public class IgnoreListDao {
    private static final String TABLE = "ignore_list";
    private static final String COLUMN = "package_name";
    private static final IgnoreListDao sInstance = new IgnoreListDao();

    private Context mContext;
    private SQLiteOpenHelper mHelper;

    public static IgnoreListDao getInstance() {
        return sInstance;
    }

    /** Opened on the running application's context, so a new application gets its own. */
    private synchronized SQLiteDatabase db() {
        if (mHelper == null || mContext != CustomApplication.context) {
            mContext = CustomApplication.context;
            mHelper = new SQLiteOpenHelper(mContext, "ignore_list.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // The package name is the primary key, so the table holds each package at most
                    // once.
                    db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN + " TEXT PRIMARY KEY)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return mHelper.getWritableDatabase();
    }

    public void add(String packageName) {
        ContentValues values = new ContentValues();
        values.put(COLUMN, packageName);
        // Adding a package that is already stored is silently skipped instead of raising a
        // constraint error.
        db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void delete(String packageName) {
        // Deleting a package that isn't stored removes no rows and is not an error.
        db().delete(TABLE, COLUMN + "=?", new String[]{packageName});
    }

    public List<String> getAll() {
        List<String> packages = new ArrayList<>();
        // No ordering is requested, so callers must not rely on the order of the returned names.
        Cursor cursor = db().query(TABLE, new String[]{COLUMN}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            packages.add(cursor.getString(0));
        }
        // The cursor is closed only after every row has been copied into the list.
        cursor.close();
        return packages;
    }
}
