package widgets;

public class ChildOverlay {
}
