// Stand-in for the player library's LoadEventInfo.
package w2;

public final class t_2 {
    public final long loadTaskId;

    public t_2(long loadTaskId) {
        this.loadTaskId = loadTaskId;
    }
}
