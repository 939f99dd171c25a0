package app.dispatch;

public class ClickDispatcher {
}
