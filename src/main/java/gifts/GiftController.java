package gifts;

import org.telegram.messenger.AndroidUtilities;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Per account (and currency: stars or TON) cache of the gift lists of chats. reload() drops a
 * chat's list so the next view loads it again, and tells the lists that watch it.
 */
public final class GiftController {
    private static final HashMap<String, GiftController> instances = new HashMap<>();

    public final int account;
    public final boolean ton;
    public final HashMap<Long, ArrayList<Object>> lists = new HashMap<>();
    public final ArrayList<ReloadListener> listeners = new ArrayList<>();

    public interface ReloadListener {
        void onGiftsReload(long dialogId);
    }

    private GiftController(int account, boolean ton) {
        this.account = account;
        this.ton = ton;
    }

    public static synchronized GiftController getInstance(int account, boolean ton) {
        return instances.computeIfAbsent(account + ":" + ton, key -> new GiftController(account, ton));
    }

    public void reload(long dialogId) {
        lists.remove(dialogId);
        AndroidUtilities.runOnUIThread(() -> {
            for (ReloadListener listener : new ArrayList<>(listeners)) listener.onGiftsReload(dialogId);
        });
    }
}
