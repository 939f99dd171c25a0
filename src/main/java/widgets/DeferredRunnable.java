package widgets;

/**
 * Work to run when an animation has finished.
 */
public final class DeferredRunnable implements Runnable {
    public final Runnable action;

    public DeferredRunnable(Runnable action) {
        this.action = action;
    }

    @Override
    public void run() {
        action.run();
    }
}
