package app.dispatch;

public class ConfirmCallback {
}
