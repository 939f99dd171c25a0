package app.media;

/** Overlay of a story that shows its attached stickers. */
public class StoryPanel {
}
