// Stand-in for a player library's event value: a.Q is what it carries to the listener.
package app.core;

public final class a0_2 {
    /** The event's payload. */
    public static final class Payload {
        public Object Q;
    }

    public final Payload a = new Payload();
}
