package app.dispatch;

public class SearchResultItem {
}
