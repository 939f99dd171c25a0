package app.dispatch;

public class FailureCallback {
}
