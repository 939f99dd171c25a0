package app.ui3;

import android.view.ViewGroup;

import org.telegram.messenger.AccountManager;
import org.telegram.messenger.UserConfigStore;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.AlertHelper;
import org.telegram.ui.Components.Bulletin;
import org.telegram.ui.LaunchActivity;

/** Notices of the link sheets: a failed request inside a sheet, a link sent to a chat. */
public final class DisplayList {
    private DisplayList() {
    }

    /**
     * Shows the error in the sheet's container; onHidden runs once the notice is gone (at once
     * when there is no error to show).
     */
    public static void showError(TLRPC.TL_error error, ViewGroup container, ThemeResourcesProvider resourcesProvider, Runnable onHidden) {
        if (error == null || container == null) {
            if (onHidden != null) onHidden.run();
            return;
        }
        new AlertHelper(container, resourcesProvider).showError(error, false);
        if (onHidden != null) {
            org.telegram.messenger.AndroidUtilities.runOnUIThread(onHidden, Bulletin.DURATION_LONG);
        }
    }

    /** The link went to dialogId (0: several or none picked): tells so on the top screen. */
    public static void onShared(long dialogId) {
        BaseFragment fragment = LaunchActivity.getLastFragment();
        if (fragment == null) return;
        String text;
        if (dialogId == 0) {
            text = "Ссылка отправлена.";
        } else {
            TLObject peer = AccountManager.getInstance(UserConfigStore.selectedAccount).getUserOrChat(dialogId);
            String name = peer instanceof TLRPC.User ? org.telegram.messenger.UserObject.getUserName((TLRPC.User) peer)
                    : peer instanceof TLRPC.Chat ? ((TLRPC.Chat) peer).title : null;
            text = name == null || name.isEmpty() ? "Ссылка отправлена." : "Ссылка отправлена: " + name + ".";
        }
        AlertHelper.of(fragment).createSimpleBulletin(text).show();
    }
}
