package snap;

public interface SnapRunnable {
}
