package app.ringtones;

import org.telegram.tgnet.TLRPC;

/** A notification sound the user saved: its document and, once downloaded or uploaded, the local file. */
public final class SavedTone {
    public int id;
    public TLRPC.Document document;
    public String localPath;
}
