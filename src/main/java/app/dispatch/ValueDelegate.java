package app.dispatch;

public class ValueDelegate {
}
