package app.ui3;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.Utilities;

/**
 * A screen where the user keeps a set of ids picked (e.g. chats to hide). The picked ids are kept
 * by selectionStore in the preferences; a listener refreshes the screen's list.
 */
public class SelectionScreen {
    /** Keeps the picked ids of one screen in the preferences "selection_<key>". */
    public static final class SelectionStore {
        public final String key;

        public SelectionStore(String key) {
            this.key = key;
        }

        public SharedPreferences preferences() {
            return ApplicationLoader.applicationContext.getSharedPreferences("selection_" + key, Context.MODE_PRIVATE);
        }

        public LinkedHashSet<Long> load() {
            LinkedHashSet<Long> ids = new LinkedHashSet<>();
            String saved = preferences().getString("ids", "");
            for (String part : saved.split(",")) {
                if (part.isEmpty()) continue;
                try {
                    ids.add(Long.parseLong(part));
                } catch (NumberFormatException ignore) {
                }
            }
            return ids;
        }

        /**
         * Saves the ids (on a background queue when async); onSaved then runs on the UI thread.
         * extra is kept for the callers that pass what the change came from.
         */
        public void update(boolean async, Collection<Long> ids, Runnable onSaved, Object extra) {
            StringBuilder text = new StringBuilder();
            for (Long id : new ArrayList<>(ids)) {
                if (text.length() > 0) text.append(',');
                text.append(id);
            }
            Runnable save = () -> {
                preferences().edit().putString("ids", text.toString()).apply();
                if (onSaved != null) AndroidUtilities.runOnUIThread(onSaved);
            };
            if (async) {
                Utilities.globalQueue.postRunnable(save);
            } else {
                save.run();
            }
        }
    }

    public interface Listener {
        void onListChanged(SelectionScreen screen, boolean animated, boolean scrollToTop);
    }

    public final SelectionStore selectionStore;
    public final LinkedHashSet<Long> selectedIds;
    public Listener listener;
    public int savedCount;

    public SelectionScreen(String key, Listener listener) {
        this.selectionStore = new SelectionStore(key);
        this.selectedIds = selectionStore.load();
        this.listener = listener;
    }

    public void refreshList(boolean animated, boolean scrollToTop) {
        if (listener != null) {
            listener.onListChanged(this, animated, scrollToTop);
        }
    }
}
