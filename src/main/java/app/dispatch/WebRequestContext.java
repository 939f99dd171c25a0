package app.dispatch;

public class WebRequestContext {
}
