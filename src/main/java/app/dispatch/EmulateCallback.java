package app.dispatch;

public class EmulateCallback {
}
