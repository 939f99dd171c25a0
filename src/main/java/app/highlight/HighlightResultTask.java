package app.highlight;

public class HighlightResultTask {
}
