package app.community;

import java.util.ArrayList;

import app.dispatch.RichMessageCallback;
import requests.RequestType;

import org.telegram.messenger.AccountManager;
import org.telegram.messenger.DialogObject;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.ResponseDispatcher;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_communities;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.AlertHelper;
import org.telegram.ui.DialogSelectionDelegate;
import org.telegram.ui.DialogsActivity;
import org.telegram.ui.TopicsListFragment;

import ru.koddela.telegram.demo.R;

/**
 * Community steps shared by the screens: opening the community sheet, telling the outcome of a
 * link, how the account stands towards a peer, and picking a chat to invite.
 */
public final class EngineSession implements DialogSelectionDelegate {
    public final AlertDialog[] menuItems;
    public final CommunityInfoFragment fragment;

    private EngineSession(AlertDialog[] menuItems, CommunityInfoFragment fragment) {
        this.menuItems = menuItems;
        this.fragment = fragment;
    }

    // Reloads the communities the account joined and opens the sheet of the newest, the one just made from the dialog.
    public static void open(BaseFragment fragment, long dialogId, int page) {
        AccountManager messages = fragment.getMessagesController();
        messages.getConnectionsManager().sendRequestTyped(new TL_communities.TL_communities_getJoinedCommunities(), new RequestType(3), new ResponseDispatcher(4, messages, result -> {
            if (fragment instanceof LinkedCommunitiesFragment) {
                new RichMessageCallback(fragment, 20).onResult(result);
            }
            ArrayList<TLRPC.Chat> joined = messages.joinedCommunities;
            if (!joined.isEmpty() && fragment.getParentActivity() != null) {
                fragment.showDialog(new CommunityDialog(fragment, joined.get(joined.size() - 1).id, dialogId, page != 0));
            }
        }));
    }

    // Outcome 1: the chat was linked; 2: a request to link it was sent.
    public static void showLinkResult(BaseFragment fragment, long dialogId, int outcome) {
        showResult(AlertHelper.of(fragment), outcome, DialogObject.isUserDialog(dialogId));
    }

    public static void showResult(AlertHelper alertHelper, int outcome, boolean user) {
        int text = outcome == 1 ? R.string.CommunityChatLinked : outcome == 2 ? R.string.CommunityLinkRequested : R.string.Deleted;
        alertHelper.createSimpleBulletin(R.raw.info, 36, LocaleController.getString(text, null)).show();
    }

    /**
     * 0 unknown peer, 1 a user or a chat the account is in, 2 a channel the account is in, 3 a
     * public chat it may join, 4 a private chat only a member can add it to.
     */
    public static int getPeerState(int account, long dialogId) {
        AccountManager messages = AccountManager.getInstance(account);
        if (DialogObject.isUserDialog(dialogId)) {
            return messages.getUser(dialogId) != null ? 1 : 0;
        }
        TLRPC.Chat chat = messages.getChat(-dialogId);
        if (chat == null) {
            return 0;
        }
        if (!chat.left) {
            return chat.broadcast ? 2 : 1;
        }
        return chat.username != null && !chat.username.isEmpty() ? 3 : 4;
    }

    // Picks a chat to invite into the community; menuItems[0] keeps the confirmation.
    public static void openPeerPicker(AlertDialog[] menuItems, CommunityInfoFragment fragment, int account, TLRPC.Chat chat) {
        android.os.Bundle args = new android.os.Bundle();
        args.putBoolean("onlySelect", true);
        DialogsActivity picker = new DialogsActivity(args);
        picker.Q2 = new EngineSession(menuItems, fragment);
        fragment.presentFragment(picker);
    }

    @Override
    public boolean shouldIntercept(DialogsActivity picker) {
        return false;
    }

    @Override
    public boolean handleSelection(DialogsActivity picker, ArrayList dialogs, CharSequence message, boolean param, boolean notify, int scheduleDate, int mode, TopicsListFragment topicsFragment) {
        if (dialogs.isEmpty()) {
            return false;
        }
        long peerId = ((org.telegram.messenger.DialogTopic) dialogs.get(0)).a;
        picker.finishFragment();
        AlertDialog dialog = new AlertDialog.Builder(fragment.getParentActivity(), fragment.getResourceProvider())
                .setTitle(DialogObject.l(fragment.currentAccount, peerId))
                .setMessage(LocaleController.getString(R.string.CommunityAddChat, null))
                .setPositiveButton(LocaleController.getString(R.string.CommunityAddChat, null), (d, which) -> new PresentFragmentTask(fragment, peerId, 0).run())
                .setNegativeButton(LocaleController.getString(R.string.Cancel, null), null)
                .dialog;
        menuItems[0] = dialog;
        fragment.showDialog(dialog);
        return true;
    }
}
