package app.stickers;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The sticker keywords of a search field: the keys (emoji) and, per key, the sticker packs that
 * have stickers for it. Once loaded (ResultTask 2) the keys go to the parent, which shows them as
 * suggestions.
 */
public class SearchHolder {
    public interface Parent {
        /** The keys are loaded. */
        void p0(ArrayList keys);
    }

    public final Parent parent;
    public ArrayList stickerKeys = new ArrayList();
    public HashMap stickerPacks = new HashMap();
    public boolean loaded;

    public SearchHolder(Parent parent) {
        this.parent = parent;
    }

    /** Hands the loaded keys over on the UI thread. */
    public void onLoaded(ArrayList keys, HashMap packs) {
        org.telegram.messenger.AndroidUtilities.runOnUIThread(new ResultTask(2, this, keys, packs));
    }
}
