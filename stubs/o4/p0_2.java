// Stand-in for the media session library's session stub: h is its session.
package o4;

public final class p0_2 {
    public e0_2 h;

    /** Queues a task for the controller, running it at once. */
    public void i0(int command, Runnable task, p4.r_2 controller, boolean postToPlayer) {
        task.run();
    }
}
