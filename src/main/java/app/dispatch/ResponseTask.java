package app.dispatch;

public class ResponseTask {
}
