package app.dispatch;

public class TlCallbackAdapter {
}
