package app.dispatch;

public class ErrorTask {
}
