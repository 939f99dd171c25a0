package app.anim;

/**
 * Sets the first or last item id of a target range in one call chain:
 * of(target).setStartId(id).apply().
 */
public final class ViewAnimations {
    public final Target target;
    public Long startId;
    public Long endId;

    private ViewAnimations(Target target) {
        this.target = target;
    }

    public static ViewAnimations of(Target target) {
        return new ViewAnimations(target);
    }

    public ViewAnimations setStartId(long id) {
        startId = id;
        return this;
    }

    public ViewAnimations setEndId(long id) {
        endId = id;
        return this;
    }

    public void apply() {
        target.setRange(startId, endId);
    }

    /** Receives the ids that were set; a null id is left unchanged. */
    public interface Target {
        void setRange(Long startId, Long endId);
    }
}
