package app.media;

public class ItemClickHandler {
}
