package app.state;

/** The state of a recording session at one moment. */
public final class StateSnapshot {
    public final int state;

    public StateSnapshot(int state) {
        this.state = state;
    }
}
