package app.result;

/** A reaction result of a message, ordered with hearts first. */
public class ResultCallback {
    public final String reaction;
    public final int count;

    public ResultCallback(String reaction, int count) {
        this.reaction = reaction;
        this.count = count;
    }
}
