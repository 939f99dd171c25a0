package app.handlers;

public class LongClickHandler {
}
