package app.dispatch;

public class RichMessageCallback {
}
