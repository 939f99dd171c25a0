package state;

/** Whether a long operation shows progress; update() tells the owner's view to reflect it. */
public final class ProgressState {
    public boolean active;
    public Runnable onUpdate;

    public void update() {
        if (onUpdate != null) onUpdate.run();
    }
}
