package app.widgets;

public class StartTask {
}
