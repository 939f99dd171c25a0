package paint;

public class WidgetView {
}
