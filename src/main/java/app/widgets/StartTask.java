package app.widgets;

/** A task that runs while active. */
public class StartTask {
    public boolean active;

    public void setActive(boolean active) {
        this.active = active;
    }
}
