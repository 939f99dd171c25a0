/*
 * Thin wrapper over an Android Cursor. Call next before reading each row, read columns by
 * zero-based index, and call dispose when done to close the cursor.
 */
package org.telegram.SQLite;

import android.database.Cursor;

/** Rows of a query, read one at a time. */
public class SQLiteCursor {
    private final Cursor cursor;

    public SQLiteCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    public boolean next() {
        // Returns false once past the last row, and at once on an empty result.
        return cursor.moveToNext();
    }

    public boolean isNull(int column) {
        return cursor.isNull(column);
    }

    public int intValue(int column) {
        return cursor.getInt(column);
    }

    public long longValue(int column) {
        return cursor.getLong(column);
    }

    public String stringValue(int column) {
        return cursor.getString(column);
    }

    public void dispose() {
        cursor.close();
    }
}
