package app.dispatch;

public class DispatchRunnable {
}
