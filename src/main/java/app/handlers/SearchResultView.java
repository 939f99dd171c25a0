package app.handlers;

public class SearchResultView {
}
