// Stand-in for a media session continuation: kind, session, controller and the next task; the result passes on.
package la;

public final class n_2 {
    public final int kind;
    public final Object session;
    public final Object controller;
    public final Object next;

    public n_2(int kind, Object session, Object controller, Object next) {
        this.kind = kind;
        this.session = session;
        this.controller = controller;
        this.next = next;
    }

    /** The session result goes on to the next step unchanged. */
    public Object apply(Object result) {
        return result;
    }
}
