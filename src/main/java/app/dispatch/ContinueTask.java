package app.dispatch;

public class ContinueTask {
}
