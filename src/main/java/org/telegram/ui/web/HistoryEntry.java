package org.telegram.ui.web;

import org.telegram.tgnet.SerializedData;

/** A visited page of the in-app browser, stored in the history file. */
public class HistoryEntry {
    public long id;
    public long time;
    public String url;
    public String title;

    public void readParams(SerializedData stream, boolean exception) {
        id = stream.readInt64(exception);
        time = stream.readInt64(exception);
        url = stream.readString(exception);
        title = stream.readString(exception);
    }

    public void serializeToStream(SerializedData stream) {
        stream.writeInt64(id);
        stream.writeInt64(time);
        stream.writeString(url);
        stream.writeString(title);
    }
}
