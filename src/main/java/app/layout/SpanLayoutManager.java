package app.layout;

public class SpanLayoutManager {
}
