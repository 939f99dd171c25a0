package app.media;

/** Overlay of a story that lists the stickers attached to it (loaded for its story item). */
public class StoryPanel {
}
