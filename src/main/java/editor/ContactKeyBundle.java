package editor;

/** Refers back to the caption editor (its toolbar holder) a deferred caret move belongs to. */
public final class ContactKeyBundle {
    public final Object owner;

    public ContactKeyBundle(Object owner) {
        this.owner = owner;
    }
}
