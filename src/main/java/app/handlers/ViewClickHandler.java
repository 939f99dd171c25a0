package app.handlers;

public class ViewClickHandler {
}
