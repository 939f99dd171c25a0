package app.dispatch;

public class CallbackHandler {
}
