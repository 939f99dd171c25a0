package app.dispatch;

public class ScrollingView {
}
