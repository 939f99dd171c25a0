package callbacks;

/**
 * Told when both springs of a floating-window transition have come to rest.
 */
public interface PairReadyCallback {
    void onReady();
}
