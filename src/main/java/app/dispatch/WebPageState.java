package app.dispatch;

public class WebPageState {
}
