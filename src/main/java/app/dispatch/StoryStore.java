package app.dispatch;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.DialogObject;
import org.telegram.messenger.NotificationCenter;
import org.telegram.tgnet.tl.TL_stories;

/**
 * Stories of one account: the stories known per dialog, the dialogs whose stories are hidden, and
 * the single-story checks already done (kept in preferences).
 */
public final class StoryStore {
    public final int account;
    public final SharedPreferences preferences;
    public final HashSet<String> checkedStories;
    public final HashSet<String> pendingChecks = new HashSet<>();
    public final HashMap<Long, ArrayList<TL_stories.StoryItem>> stories = new HashMap<>();
    public final HashSet<Long> hiddenDialogs = new HashSet<>();

    public StoryStore(int account) {
        this.account = account;
        preferences = ApplicationLoader.applicationContext.getSharedPreferences("stories" + account, Context.MODE_PRIVATE);
        checkedStories = new HashSet<>(preferences.getStringSet("unsupported_stories_checked", new HashSet<>()));
    }

    // Stores the story under its peer, replacing an earlier version with the same id.
    public void processUpdate(TL_stories.TL_updateStory update) {
        long dialogId = DialogObject.getPeerId(update.peer);
        ArrayList<TL_stories.StoryItem> list = stories.computeIfAbsent(dialogId, id -> new ArrayList<>());
        list.removeIf(s -> s.id == update.story.id);
        list.add(update.story);
        NotificationCenter.getInstance(account).postNotificationName(NotificationCenter.updateInterfaces, 0);
    }

    // Hides (hidden true) or shows the dialog's stories; notify tells the screens.
    public void toggleDialog(long dialogId, boolean hidden, boolean notify) {
        if (hidden) {
            hiddenDialogs.add(dialogId);
        } else {
            hiddenDialogs.remove(dialogId);
        }
        if (notify) {
            NotificationCenter.getInstance(account).postNotificationName(NotificationCenter.updateInterfaces, 0);
        }
    }
}
