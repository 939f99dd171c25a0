package gestures;

public class ScaleTarget {
}
