package app.contacts;

/**
 * Holder of a few values that one consumer reads by kind: 19 wraps the binarized frame a QR reader
 * decodes, 24 is the caption editor's listener (caption holder and its page view), 25 carries the
 * activity and the language for a transcription error dialog.
 */
public final class ContactKeyBundle {
    public final int kind;
    public final Object source;
    public final Object owner;
    public final Object parent;
    public final boolean flag;
    public final Object activity;
    public final Object title;

    public ContactKeyBundle(Object source, int kind) {
        this(kind, source, null, null, false, null, null);
    }

    public ContactKeyBundle(Object owner, Object parent, boolean flag, int kind) {
        this(kind, null, owner, parent, flag, null, null);
    }

    public ContactKeyBundle(int kind, Object activity, Object title) {
        this(kind, null, null, null, false, activity, title);
    }

    private ContactKeyBundle(int kind, Object source, Object owner, Object parent, boolean flag, Object activity, Object title) {
        this.kind = kind;
        this.source = source;
        this.owner = owner;
        this.parent = parent;
        this.flag = flag;
        this.activity = activity;
        this.title = title;
    }
}
