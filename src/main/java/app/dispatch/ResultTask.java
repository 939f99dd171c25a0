package app.dispatch;

public class ResultTask {
}
