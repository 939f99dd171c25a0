package gestures;

public class FlingState {
}
