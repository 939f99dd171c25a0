/*
 * Opens the file through Android's SQLite, creating it when absent, and runs queries and
 * statements against it.
 */
package org.telegram.SQLite;

import android.database.sqlite.SQLiteStatement;

import java.io.File;

/** The account's database file. */
public class SQLiteDatabase {
    private final android.database.sqlite.SQLiteDatabase db;

    public SQLiteDatabase(File file) {
        db = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null);
    }

    public SQLiteCursor queryFinalized(String sql, Object... args) {
        String[] params = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            // Every query argument is bound as text: 5 becomes "5" and null becomes "null".
            params[i] = String.valueOf(args[i]);
        }
        return new SQLiteCursor(db.rawQuery(sql, params));
    }

    /** Runs a statement with its values bound to the ? in order. */
    public void executeFast(String sql, Object... args) {
        SQLiteStatement s = db.compileStatement(sql);
        for (int i = 0; i < args.length; i++) {
            Object a = args[i];
            if (a == null) {
                s.bindNull(i + 1);
            } else if (a instanceof Number) {
                // Numbers are bound as long, so 2.5 binds as 2.
                s.bindLong(i + 1, ((Number) a).longValue());
            } else if (a instanceof byte[]) {
                s.bindBlob(i + 1, (byte[]) a);
            } else {
                s.bindString(i + 1, a.toString());
            }
        }
        try {
            s.execute();
        } finally {
            // The statement is closed in finally, so a failing execute still releases it.
            s.close();
        }
    }
}
