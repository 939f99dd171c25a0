package paint;

/**
 * Kind 1: the queued format pass of the paint editor's text.
 */
public final class FormatTask implements Runnable {
    public final TextFormatter2 formatter;
    public final int kind;

    public FormatTask(TextFormatter2 formatter, int kind) {
        this.formatter = formatter;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (formatter.pendingTask == this) formatter.pendingTask = null;
        formatter.format.run();
    }
}
