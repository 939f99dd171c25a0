package app.views;

public class LogLinesView {
}
