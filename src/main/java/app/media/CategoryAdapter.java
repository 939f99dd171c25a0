package app.media;

public class CategoryAdapter {
}
