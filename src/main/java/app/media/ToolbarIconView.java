package app.media;

public class ToolbarIconView {
}
