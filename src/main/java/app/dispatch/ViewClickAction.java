package app.dispatch;

public class ViewClickAction {
}
