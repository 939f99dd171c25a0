package app.handlers;

public class StatusView {
}
