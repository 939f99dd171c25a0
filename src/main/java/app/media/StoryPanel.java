package app.media;

import java.util.ArrayList;

import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stories;

/** Overlay of a story that lists the stickers attached to it (loaded for its story item). */
public class StoryPanel {
    public TL_stories.StoryItem story;
    public final ArrayList<TLRPC.Document> stickers = new ArrayList<>();
    public Runnable onChanged;

    public void setStickers(TL_stories.StoryItem story, ArrayList<TLRPC.Document> documents) {
        this.story = story;
        stickers.clear();
        if (documents != null) {
            stickers.addAll(documents);
        }
        if (onChanged != null) {
            onChanged.run();
        }
    }

    public boolean isEmpty() {
        return stickers.isEmpty();
    }
}
