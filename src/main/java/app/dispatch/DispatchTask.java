package app.dispatch;

public class DispatchTask {
}
