/*
 * Holds one of several deferred actions. kind picks the action, and the shared fields target,
 * payload, extra, accountId and dialogId are read differently in each case. Three constructors fix
 * the kind (2 widget session sync, 3 details sheet, 4 stars history page), and the general
 * constructor takes kind as a parameter. Kind 0 handles a story lookup response, kind 1 sets an
 * avatar, and any other kind fulfils a stars subscription. accountId carries a story id in kind 0,
 * an avatar slot in kind 1, a mode in kind 2 and a page index in kind 4.
 */
package app.dispatch;

import android.content.Context;
import android.os.RemoteException;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;

import app.media.ActionButton;
import app.sheets.DetailsSheet;
import app.stars.StarsHistoryLoader;
import app.stars.StarsHistoryPage;

import org.telegram.messenger.AccountManager;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.PendingItem;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.tgnet.tl.TL_stories;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.Cells.CellHolder;
import org.telegram.utils.twidget.SessionRecord;
import org.telegram.utils.twidget.WidgetActionTask;
import org.telegram.utils.twidget.WidgetEngineManager;
import org.telegram.utils.twidget.WidgetExecutors;
import org.telegram.utils.twidget.IWidgetEngineService;
import org.telegram.utils.twidget.WidgetSession;

public final class TaskRunnable
implements Runnable {
    public final int accountId;
    public final Object extra;
    public final long dialogId;
    public final int kind;
    public final Object payload;
    public final Object target;

    public TaskRunnable(Context context, int accountId, PendingItem pendingItem, long dialogId, Runnable callback) {
        this.kind = 3;
        this.target = context;
        this.accountId = accountId;
        this.payload = pendingItem;
        this.dialogId = dialogId;
        this.extra = callback;
    }

    public TaskRunnable(Object target, TLObject payload, int accountId, Object extra, long dialogId, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.accountId = accountId;
        this.extra = extra;
        this.dialogId = dialogId;
    }

    public TaskRunnable(WidgetSession widgetSession, long dialogId, int accountId, String extra, String payload) {
        this.kind = 2;
        this.target = widgetSession;
        this.dialogId = dialogId;
        this.accountId = accountId;
        this.extra = extra;
        this.payload = payload;
    }

    public TaskRunnable(StarsHistoryLoader loader, StarsHistoryPage page, int accountId, TLObject payload, long dialogId) {
        this.kind = 4;
        this.target = loader;
        this.extra = page;
        this.accountId = accountId;
        this.payload = payload;
        this.dialogId = dialogId;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                ActionButton actionButton = (ActionButton) this.target;
                TL_stars.StarsSubscription subscription = (TL_stars.StarsSubscription) this.payload;
                int account = this.accountId;
                BottomSheet[] bottomSheetArray = (BottomSheet[]) this.extra;
                long dialogId = this.dialogId;
                // The button goes into its loading state before the request is sent; the Ripple
                // callback of kind 4 gets the account, dialog id, button and sheet array so it can
                // finish the flow.
                actionButton.setLoading(true);
                TL_stars.TL_fulfillStarsSubscription request = new TL_stars.TL_fulfillStarsSubscription();
                request.subscription_id = subscription.id;
                // The subscription is fulfilled for the current account's own peer.
                request.peer = new TLRPC.TL_inputPeerSelf();
                ConnectionsManager.getInstance(account).sendRequest(request, new Ripple(account, 4, dialogId, actionButton, bottomSheetArray));
                return;
            }
            case 4: {
                StarsHistoryLoader loader = (StarsHistoryLoader) this.target;
                StarsHistoryPage page = (StarsHistoryPage) this.extra;
                int index = this.accountId;
                TLObject response = (TLObject) this.payload;
                long dialogId = this.dialogId;
                int account = loader.account;
                // The loading flag for this page index is cleared for every response, so it
                // doesn't stay set when the response is not a StarsStatus.
                page.loading[index] = false;
                if (response instanceof TL_stars.StarsStatus) {
                    TL_stars.StarsStatus status = (TL_stars.StarsStatus) response;
                    // Users and chats are cached before the history is appended, so entries that
                    // refer to them can be resolved.
                    AccountManager.getInstance(account).putUsers(status.users, false);
                    AccountManager.getInstance(account).putChats(status.chats, false);
                    page.transactions[index].addAll(status.history);
                    // hasItems stays true once it is set, and it becomes true as soon as the list
                    // is non-empty.
                    page.hasItems[index] = !page.transactions[index].isEmpty() || page.hasItems[index];
                    // Flag bit 1 marks a further page. With flags 1, next_offset is stored for the
                    // next request; with flags 0 the end is reached and the offset is set to null.
                    boolean endReached = (status.flags & 1) == 0;
                    page.endReached[index] = endReached;
                    page.offsets[index] = !endReached ? status.next_offset : null;
                    // Sent only for a StarsStatus response, with the dialog id as the argument.
                    NotificationCenter.getInstance(account).postNotificationName(226, dialogId);
                }
                return;
            }
            case 3: {
                Context context = (Context) this.target;
                int account = this.accountId;
                PendingItem pendingItem = (PendingItem) this.payload;
                long dialogId = this.dialogId;
                Runnable callback = (Runnable) this.extra;
                // Shows the details sheet for the pending item's inner item, passing the callback
                // through.
                new DetailsSheet(context, account, pendingItem.item, null, dialogId, callback, false, false).show();
                return;
            }
            case 2: {
                WidgetSession session = (WidgetSession) this.target;
                long handle = this.dialogId;
                int mode = this.accountId;
                String baseUrl = (String) this.extra;
                String content = (String) this.payload;
                // A released session gets no updates; instead a WidgetActionTask of kind 0 for the
                // handle is queued on the widget executor.
                if (session.released) {
                    WidgetExecutors.executor.execute(new WidgetActionTask(session, handle, 0));
                } else {
                    // The handle is stored before the updates are sent, and each update looks up
                    // its connection by this handle.
                    session.sessionHandle = handle;
                    int initialMode = session.initialMode;
                    // Width is sent only when the mode differs from the initial mode and the
                    // initial mode is positive. The value is initialMode divided by density, so
                    // 1080 at density 3 gives 360.
                    if (initialMode != mode && initialMode > 0) {
                        WidgetEngineManager manager = session.sandboxManager;
                        float scale = initialMode / session.density;
                        // In each update, a missing SessionRecord or a null service skips that
                        // update without notice, and a RemoteException is ignored, so a failed
                        // update doesn't stop the ones after it.
                        SessionRecord connection = manager.sessions.get(handle);
                        IWidgetEngineService service;
                        if (connection == null) {
                            service = null;
                        } else {
                            service = connection.getService();
                        }
                        if (service != null) {
                            try {
                                service.setWidth(connection.id, scale);
                            } catch (RemoteException exception) {}
                        }
                    }
                    // The session's own themeJson is sent as UTF-8 bytes when it differs from the
                    // string passed in; themeJson must be non-null because equals is called on it.
                    if (!session.themeJson.equals(baseUrl)) {
                        WidgetEngineManager manager = session.sandboxManager;
                        byte[] bytes = session.themeJson.getBytes(StandardCharsets.UTF_8);
                        SessionRecord connection = manager.sessions.get(handle);
                        IWidgetEngineService service;
                        if (connection == null) {
                            service = null;
                        } else {
                            service = connection.getService();
                        }
                        if (service != null) {
                            try {
                                service.setTheme(connection.id, bytes);
                            } catch (RemoteException exception) {}
                        }
                    }
                    // The content safe area is sent only when lastContent is set and differs from
                    // the content passed in; a null lastContent skips this update.
                    if (session.lastContent != null && !session.lastContent.equals(content)) {
                        WidgetEngineManager manager = session.sandboxManager;
                        byte[] bytes = session.lastContent.getBytes(StandardCharsets.UTF_8);
                        SessionRecord connection = manager.sessions.get(handle);
                        IWidgetEngineService service;
                        if (connection == null) {
                            service = null;
                        } else {
                            service = connection.getService();
                        }
                        if (service != null) {
                            try {
                                service.setContentSafeArea(connection.id, bytes);
                            } catch (RemoteException exception) {}
                        }
                    }
                    // The flag is set before interactivity is pushed and the frame is scheduled: from
                    // now on this session's frames replace a frame kept from an earlier one.
                    session.suspended = true;
                    WidgetEngineManager manager = session.sandboxManager;
                    // Interactivity is sent every time, unlike the conditional updates above, and
                    // then a frame is scheduled.
                    boolean interactive = session.interactive;
                    SessionRecord connection = manager.sessions.get(handle);
                    IWidgetEngineService service = null;
                    if (connection != null) {
                        service = connection.getService();
                    }
                    if (service != null) {
                        try {
                            service.setInteractive(connection.id, interactive);
                        } catch (RemoteException exception) {}
                    }
                    session.scheduleFrame();
                }
                return;
            }
            case 1: {
                CellHolder cellHolder = (CellHolder) this.target;
                TLRPC.User user = (TLRPC.User) this.payload;
                int index = this.accountId;
                TLRPC.Chat chat = (TLRPC.Chat) this.extra;
                long dialogId = this.dialogId;
                // A user takes priority over a chat. With neither, only the avatar drawable's info
                // is set from the dialog id, and the image receiver for this slot is left as it
                // was.
                if (user != null) {
                    cellHolder.avatarDrawables[index].setInfo(user);
                    cellHolder.avatarImages[index].setForObject(user, cellHolder.avatarDrawables[index], null);
                    return;
                }
                if (chat != null) {
                    cellHolder.avatarDrawables[index].setInfo(chat);
                    cellHolder.avatarImages[index].setForObject(chat, cellHolder.avatarDrawables[index], null);
                    return;
                }
                cellHolder.avatarDrawables[index].setInfo(dialogId, "", "", null);
                return;
            }
            case 0: 
        }
        // Reached only for kind 0, whose case is empty and falls out of the switch.
        StoryStore storyStore = (StoryStore) this.target;
        TLObject response = (TLObject) this.payload;
        int storyId = this.accountId;
        String key = (String) this.extra;
        long dialogId = this.dialogId;
        int account = storyStore.account;
        HashSet checkedStories = storyStore.checkedStories;
        TL_stories.StoryItem item = null;
        // Searches the response for the story with the requested id; a null response or no
        // matching story leaves item null.
        if (response != null) {
            TL_stories.TL_stories_stories stories = (TL_stories.TL_stories_stories) response;
            AccountManager.getInstance(account).putUsers(stories.users, false);
            AccountManager.getInstance(account).putChats(stories.chats, false);
            for (int i = 0; i < stories.stories.size(); i++) {
                if (stories.stories.get(i).id == storyId) {
                    item = stories.stories.get(i);
                    break;
                }
            }
        }
        // The key is removed from the pending checks in every outcome, before the two paths split.
        storyStore.pendingChecks.remove(key);
        if (item == null) {
            // Replace an earlier entry for the same dialog and story with the new key.
            for (String checked : (HashSet<String>) checkedStories) {
                // Matching uses the suffix ":dialogId:storyId", so dialog 42 and story 7 match any
                // key ending in ":42:7". Breaking right after the removal stops the loop from
                // going on over a set that has just changed.
                if (checked.endsWith(":" + dialogId + ":" + storyId)) {
                    checkedStories.remove(checked);
                    break;
                }
            }
            checkedStories.add(key);
            // The same set instance is written back to preferences, and apply() saves it in the
            // background.
            storyStore.preferences.edit().putStringSet("unsupported_stories_checked", checkedStories).apply();
            return;
        }
        // When the story is found, its dialogId is set, and it is wrapped in a story update for
        // the dialog's peer and passed to processUpdate.
        item.dialogId = dialogId;
        TL_stories.TL_updateStory update = new TL_stories.TL_updateStory();
        update.peer = AccountManager.getInstance(account).getPeer(dialogId);
        update.story = item;
        storyStore.processUpdate(update);
    }
}
