package gestures;

public class FlingTracker {
}
