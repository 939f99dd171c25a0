package app.spans;

public class MarkdownRenderer {
}
