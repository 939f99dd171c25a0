package tasks;

/** Refers back to the object that is waiting for an answer (e.g. a browser list controller). */
public final class CallbackRef {
    public final Object owner;

    public CallbackRef(Object owner) {
        this.owner = owner;
    }
}
