package app.handlers;

public class ResultItemHolder {
}
