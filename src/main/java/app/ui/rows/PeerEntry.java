package app.ui.rows;

/** A row standing for a peer (dialog id: users positive, chats negative). */
public class PeerEntry {
    public final long dialogId;

    public PeerEntry(long dialogId) {
        this.dialogId = dialogId;
    }
}
