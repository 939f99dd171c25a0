package app.dispatch;

/**
 * Carries the component a dialog hands its dismissal to.
 */
public final class ComponentHolder {
    public final Object value;

    public ComponentHolder(Object value) {
        this.value = value;
    }
}
