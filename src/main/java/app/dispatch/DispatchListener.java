package app.dispatch;

public class DispatchListener {
}
