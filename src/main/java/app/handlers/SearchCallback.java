package app.handlers;

public class SearchCallback {
}
