package app.media;

public class CategoryRecyclerView {
}
