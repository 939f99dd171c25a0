package app.dispatch;

public class BooleanCallback {
}
