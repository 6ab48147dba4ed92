/*
 * Keeps app-lock state in a one-table SQLite database. The nested helper creates the table, flag
 * reads one 0/1 column for a package, and setLocked writes the locked column by update-or-insert.
 * Every call opens its own database handle and closes it when done. The public methods are thin
 * names over these two.
 */
package com.lorvono.applock.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The locked apps: one row per package in the app lock, with whether it is locked now and whether
 * the user has set it to stay unlocked.
 */
public class CommLockInfoManager {
    private static final String TABLE = "comm_lock_info";
    private static final String PACKAGE_NAME = "package_name";
    private static final String IS_LOCKED = "is_locked";
    private static final String IS_SET_UNLOCK = "is_set_unlock";

    /**
     * The table is keyed by package name, so each package has at most one row; both flags default
     * to 0.
     */
    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "applock.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (" + PACKAGE_NAME + " TEXT PRIMARY KEY, "
                    + IS_LOCKED + " INTEGER NOT NULL DEFAULT 0, " + IS_SET_UNLOCK + " INTEGER NOT NULL DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private final Helper mHelper;

    public CommLockInfoManager(Context context) {
        // Using the application context keeps the helper from holding an activity.
        mHelper = new Helper(context.getApplicationContext());
    }

    private boolean flag(String column, String packageName) {
        try (SQLiteDatabase db = mHelper.getReadableDatabase();
             Cursor c = db.query(TABLE, new String[]{column}, PACKAGE_NAME + "=?", new String[]{packageName},
                     null, null, null)) {
            // A package with no row reads as false, as does any stored value other than 1.
            return c.moveToFirst() && c.getInt(0) == 1;
        }
    }

    private void setLocked(String packageName, boolean locked) {
        ContentValues values = new ContentValues();
        values.put(PACKAGE_NAME, packageName);
        values.put(IS_LOCKED, locked ? 1 : 0);
        try (SQLiteDatabase db = mHelper.getWritableDatabase()) {
            // Updating first and inserting only when no row matched keeps one row per package. The
            // insert leaves is_set_unlock at its default 0, and the update never touches it.
            if (db.update(TABLE, values, PACKAGE_NAME + "=?", new String[]{packageName}) == 0) {
                db.insert(TABLE, null, values);
            }
        }
    }

    public boolean isLockedPackageName(String packageName) {
        return flag(IS_LOCKED, packageName);
    }

    public boolean isSetUnLock(String packageName) {
        return flag(IS_SET_UNLOCK, packageName);
    }

    public void lockCommApplication(String packageName) {
        setLocked(packageName, true);
    }

    /** After the right pattern: the app stays open until the lock loop locks it again. */
    public void unlockCommApplication(String packageName) {
        setLocked(packageName, false);
    }
}
