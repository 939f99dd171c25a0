package app.media;

public class SearchField {
}
