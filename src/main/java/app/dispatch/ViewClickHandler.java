package app.dispatch;

public class ViewClickHandler {
}
