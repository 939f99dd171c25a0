package app.media;

public class StoryPanel {
}
