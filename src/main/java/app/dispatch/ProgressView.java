package app.dispatch;

public class ProgressView {
}
