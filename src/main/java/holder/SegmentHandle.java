package holder;

/**
 * A recorded segment of a voice message: its id, its output (the file) and the session that owns
 * it.
 */
public final class SegmentHandle {
    public final long id;
    public final Object target;
    public final Object owner;

    public SegmentHandle(long id, Object target, Object owner) {
        this.id = id;
        this.target = target;
        this.owner = owner;
    }
}
