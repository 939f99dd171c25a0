package app.media;

public class SearchTextWatcher {
}
