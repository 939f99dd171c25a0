package app.dispatch;

public class LongPressTask {
}
