package app.media;

public class PageRenderer {
}
