package snap;

/** Provides a value built on demand (an executor, a scheduler configuration, ...). */
public interface SnapRunnable {
    Object getValue();
}
