// Stand-in for the data-transport library's SQLite event store (tables events and event_metadata).
package app.events.store;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import app.events.model.DeliveryContext;
import app.transportapi.TransportEvent;

public class EventStore extends SQLiteOpenHelper {
    public final StoreConfig config;

    public EventStore(Context context, StoreConfig config) {
        super(context, "transport_events.db", null, 1);
        this.config = config;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL, extras BLOB, code INTEGER, payload BLOB NOT NULL)");
        db.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL, name TEXT NOT NULL, value TEXT NOT NULL)");
    }

    /**
     * No schema migration runs here, unlike the library's store, which upgrades its tables step by
     * step.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<StoredEvent> loadEvents(SQLiteDatabase db, DeliveryContext context, int limit) {
        ArrayList<StoredEvent> events = new ArrayList<>();
        if (limit <= 0) {
            return events;
        }
        Cursor cursor = db.query("events", new String[]{"_id", "code", "payload"},
                "backend_name = ? AND priority = ?", new String[]{context.backendName, String.valueOf(context.priority.ordinal())},
                null, null, "_id", String.valueOf(limit));
        try {
            while (cursor.moveToNext()) {
                Integer code = cursor.isNull(1) ? null : cursor.getInt(1);
                // Metadata stays null here, while the library's store also reads each event's
                // event_metadata rows into the loaded event.
                TransportEvent event = new TransportEvent(code, cursor.getBlob(2), context.priority, null);
                events.add(new StoredEvent(cursor.getLong(0), context, event));
            }
        } finally {
            cursor.close();
        }
        return events;
    }
}
