package app.handlers;

public class ListCallback {
}
