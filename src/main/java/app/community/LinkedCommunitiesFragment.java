/*
 * Shows the communities linked to one dialog and lets the user create a community or link another
 * chat to it. onFragmentCreate resolves the dialog to a chat or user, takes the controller's
 * joined-communities list and requests a fresh copy, then subscribes to chat info loads.
 * createView builds a blurred action bar over a full-screen list whose rows come from
 * ChatItemsBuilder. Creating or linking first converts a non-megagroup chat when no user is set
 * and resumes in a callback; otherwise the request is sent at once. onFragmentDestroy removes the
 * subscription that onFragmentCreate added.
 */
package app.community;

import app.dispatch.CallbackHandler;
import app.dispatch.RichMessageCallback;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import app.dialogs.LinkedChatDialog;
import app.handlers.LongClickHandler;
import app.menu.MenuClickHandler;
import app.observers.ObserverBinding;
import app.paint.ColorValue;
import requests.RequestType;
import app.telemetry.LayoutParamsFactory;
import app.telemetry.ThemeDrawables;

import java.util.ArrayList;

import org.telegram.messenger.ApiException;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.AccountManager;
import org.telegram.messenger.NotificationDelegate;
import org.telegram.messenger.ChatObject;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.ResponseDispatcher;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_communities;
import org.telegram.ui.ActionBar.BackDrawable;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.ThemeUtils;
import org.telegram.ui.Cells.PageBlockParams;
import org.telegram.ui.Components.ProfileLoader;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.WalletRecyclerView;
import org.telegram.ui.Components.ListItem;

import ui.blur.ViewStateBinder;

public final class LinkedCommunitiesFragment extends BaseFragment implements NotificationDelegate {
    public FrameLayout container;
    public WalletRecyclerView linkedList;
    public ColorValue themeBackground;
    public ObserverBinding notificationObserver;

    public long dialogId;
    public TLRPC.Chat chat;
    public TLRPC.User user;

    /**
     * Refers to the controller's joinedCommunities list object itself, not a copy of it.
     */
    public ArrayList communities;
    public CommunityHeaderView headerView;

    public LinkedCommunitiesFragment(Bundle result) {
        super(result);
    }

    /**
     * Handles list taps. The row with id 1 asks for confirmation through an alert whose answer
     * goes to ChatActionHandler, and a row carrying a chat opens LinkedChatDialog for that chat
     * relative to this dialog. The two checks are independent of each other.
     */
    public static void onCommunityItemClick(LinkedCommunitiesFragment fragment, ListItem item) {
        if (item.id == 1) {
            ProfileLoader.showAlert(fragment.getParentActivity(), fragment, LocaleController.getString(2131751906, null), null,
                    LocaleController.getString(2131751907, null), null,
                    Integer.MAX_VALUE, LocaleController.getString(2131751753, null), fragment.resourceProvider, new ChatActionHandler(fragment));
        }
        if (item.object instanceof TLRPC.Chat) {
            TLRPC.Chat chat = (TLRPC.Chat) item.object;
            fragment.getMessagesController().getChat(-fragment.dialogId);
            fragment.showDialog(new LinkedChatDialog(fragment.getParentActivity(), chat, fragment.dialogId, new CallbackHandler(13, fragment, chat)));
        }
    }

    public final void createCommunity(String title, boolean hidden) {
        // When the dialog is a non-megagroup chat, it is converted first and ActionCallback keeps
        // title and hidden to continue afterwards. Users and megagroups skip the conversion.
        if (!ChatObject.isMegagroup(this.chat) && this.user == null) {
            AlertDialog progressDialog = new AlertDialog(3, this.getParentActivity(), null);
            progressDialog.showDelayed(250L);
            this.getMessagesController().convertToMegaGroup(this.getParentActivity(), -this.dialogId, this, new ActionCallback(this, progressDialog, title, hidden, 0), null);
            return;
        }
        AccountManager messagesController = this.getMessagesController();
        long peerId = this.dialogId;
        // ChatItemsBuilder in mode 1 receives the create response through ApiException in mode 5.
        ChatItemsBuilder callback = new ChatItemsBuilder(this, 1);
        TL_communities.TL_communities_create request = new TL_communities.TL_communities_create();
        request.title = title;
        request.peer = messagesController.getInputPeer(peerId);
        request.hidden = hidden;
        messagesController.getConnectionsManager().sendRequestTypedAndProcessUpdates(request, new RequestType(3), new ApiException(callback, 5));
    }

    /**
     * Links the chat peerId to this dialog. It uses the same conversion step as createCommunity,
     * continued by PeerSelectCallback.
     */
    public final void linkChat(long peerId, boolean hidden) {
        if (!ChatObject.isMegagroup(this.chat) && this.user == null) {
            AlertDialog progressDialog = new AlertDialog(3, this.getParentActivity(), null);
            progressDialog.showDelayed(250L);
            this.getMessagesController().convertToMegaGroup(this.getParentActivity(), -this.dialogId, this, new PeerSelectCallback(this, progressDialog, peerId, hidden, 0), null);
        } else {
            int accId = this.currentAccount;
            // For a chat dialog with dialogId -100, chatId is 100 and the link call gets -100 back
            // as the peer. RequestResultCallback keeps 100 and negates it again when reporting.
            long chatId = -this.dialogId;
            AccountManager.getInstance(accId).linkCommunityPeer(-chatId, peerId, false, hidden, new RequestResultCallback(this, chatId, 0));
        }
    }

    @Override
    public View createView(Context context) {
        setHasOwnBackground(true);
        // The action bar is not placed by the base class. It is added to the container after the
        // list so it draws on top of the rows scrolling beneath it.
        this.actionBar.setAddToContainer(false);
        this.actionBar.setAllowOverlayTitle(false);
        BackDrawable backDrawable = new BackDrawable(false);
        this.actionBar.setBackButtonDrawable(backDrawable);
        this.actionBar.setAllowOverlayTitle(true);
        this.actionBar.setActionBarMenuOnItemClick(new MenuClickHandler(this, 3));
        // One ColorValue backs all three regions of the blur binder, so a single setColor in
        // onThemeColorsChanged updates every region.
        this.themeBackground = new ColorValue();
        this.themeBackground.setColor(getThemedColor(Theme.key_actionBarBackground));
        ViewStateBinder drawableRegionView = new ViewStateBinder(this.themeBackground, this.themeBackground, this.themeBackground);
        this.actionBar.setBackground(null);
        this.actionBar.setBlurredBackground(drawableRegionView, ThemeDrawables.createCustomBackground(this.resourceProvider), false);
        this.actionBar.blurEnabled = true;
        this.container = new FrameLayout(context);
        ThemeUtils.applyBackgroundColor(Theme.key_windowBackground, this.container, null);
        this.headerView = new CommunityHeaderView(context,this.resourceProvider);
        this.headerView.setTitle(LocaleController.getString(2131751847,null));
        // The subtitle text depends on the kind of dialog: a user, a channel, or any other chat.
        this.headerView.setSubtitle(LocaleController.getString(this.user != null ? 2131751933 : ChatObject.isChannel(this.chat) ? 2131751932 : 2131751931, null));
        this.headerView.setTag(-33024);
        // A user takes priority over a chat; when neither is set, the avatar is left unset.
        if (this.user != null) {
            this.headerView.avatarView.setForUserOrChat(this.user, new AvatarDrawable(0,this.user));
        } else if (this.chat != null) {
            this.headerView.avatarView.setForUserOrChat(this.chat, new AvatarDrawable(this.chat));
        }
        // Rows come from ChatItemsBuilder in mode 0, taps go to ChatActionHandler, and long
        // presses go to LongClickHandler in mode 21.
        this.linkedList = new WalletRecyclerView(this, new ChatItemsBuilder(this,0), new ChatActionHandler(this), new LongClickHandler(21,this));
        // With clipping off, rows stay drawn inside the inset padding set in onInsets, under the
        // action bar.
        this.linkedList.setClipToPadding(false);
        this.linkedList.adapter.drawBackground = false;
        this.linkedList.adapter.stretchToFit = true;
        this.linkedList.refresh();
        this.container.addView(this.linkedList, LayoutParamsFactory.createFrame(-1.0F,-1));
        this.container.addView(this.actionBar, LayoutParamsFactory.createFrameWithGravity(-1,-2,48));
        this.fragmentView = this.container;
        return this.container;
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        // Refreshes the row of a chat whose full info has just loaded.
        if (id == NotificationCenter.chatInfoDidLoad) {
            TLRPC.ChatFull chatFull = (TLRPC.ChatFull) args[0];
            // list items are keyed by the hash of the chat id
            View view = this.linkedList.findViewByItemId((int) (chatFull.id ^ chatFull.id >>> 32));
            // A visible row only needs its sub-label updated with the count of linked peers, or
            // zero when that list is null. If no such row is on screen, the whole adapter updates
            // instead.
            if (view instanceof PageBlockParams) {
                ((PageBlockParams) view).setSubLabel(LocaleController.formatPluralString((chatFull.linked_peers != null ? chatFull.linked_peers.size() : 0), "Chats"));
            } else {
                this.linkedList.adapter.update(false);
            }
        }
    }

    @Override
    public boolean isSupportEdgeToEdge() {
        return true;
    }

    @Override
    public boolean onFragmentCreate() {
        // A missing dialog_id becomes 0. The chat lookup uses the negated id and the user lookup
        // uses it as is.
        this.dialogId = this.arguments.getLong("dialog_id", 0);
        this.chat = this.getMessagesController().getChat(-this.dialogId);
        this.user = this.getMessagesController().getUser(this.dialogId);
        this.communities = this.getMessagesController().joinedCommunities;
        AccountManager messagesController = this.getMessagesController();
        RichMessageCallback callback = new RichMessageCallback(this, 20);
        int guid = this.classGuid;
        TL_communities.TL_communities_getJoinedCommunities request = new TL_communities.TL_communities_getJoinedCommunities();
        // The request id is bound to classGuid, which ties the request to this fragment. Its
        // result passes through ResponseDispatcher in mode 4 to RichMessageCallback in mode 20.
        int reqId = messagesController.getConnectionsManager().sendRequestTyped(request, new RequestType(3), new ResponseDispatcher(4,messagesController,callback));
        messagesController.getConnectionsManager().bindRequestToGuid(reqId, guid);
        NotificationCenter notificationCenter = this.getNotificationCenter();
        // The observer registered here is removed in onFragmentDestroy, which also nulls the
        // binding so a second destroy does nothing.
        this.notificationObserver = new ObserverBinding(notificationCenter,this);
        this.notificationObserver.add(NotificationCenter.chatInfoDidLoad);
        return super.onFragmentCreate();
    }

    @Override
    public void onFragmentDestroy() {
        if (this.notificationObserver != null) {
            this.notificationObserver.removeAll();
            this.notificationObserver = null;
        }
        super.onFragmentDestroy();
    }

    @Override
    public void onInsets(int left, int top, int right, int bottom) {
        super.onInsets(left, top, right, bottom);
        // Only the top and bottom insets are applied, as list padding, so rows can scroll under
        // the action bar.
        this.linkedList.setPadding(0, top, 0, bottom);
    }

    @Override
    public void onThemeColorsChanged() {
        super.onThemeColorsChanged();
        try {
            // themeBackground and actionBar are checked for null because createView sets them up.
            // Any failure while updating them is only logged.
            if (this.themeBackground != null) {
                this.themeBackground.setColor(getThemedColor(Theme.key_actionBarBackground));
            }
            if (this.actionBar != null) {
                this.actionBar.invalidate();
            }
        } catch (Exception e) {
            FileLog.error(e);
        }
    }
}
