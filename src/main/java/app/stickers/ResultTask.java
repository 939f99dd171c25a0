/*
 * Applies the result of an earlier step to the screen or object it belongs to, choosing one of
 * many unrelated handlers by an integer kind. Each instance carries that kind, an owner and two
 * arguments, and run() casts them to the types its branch expects: sticker and sticker-set search
 * replies, business settings save replies, timezone caching, page editor callbacks, contact and
 * private chat flows, and profile loading. The creator must pair each kind with matching owner and
 * argument types, since a mismatch fails only at run time with a ClassCastException. Case 27 does
 * blocking stream reads and then hands its result back through runOnUIThread.
 */
package app.stickers;

import alerts.DialogHelper;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.TextView;

import app.ui.BusinessBotFragment;
import app.ui.BusinessBotFragment2;
import app.ui.BusinessGreetingFragment;
import app.ui.BusinessLinkEditor;
import app.ui.BusinessLinksFragment;
import app.ui.ConnectedBotSheet;
import app.ui.ConnectedBotsController;
import app.ui.TimezoneListFragment;

import app.dispatch.FingerprintConfirmListener;
import app.dispatch.TlCallbackAdapter;

import app.data.ChatLinkRegistry;

import app.cyrimex.BlockEditor;
import app.cyrimex.BlockSpacingHandler;
import app.cyrimex.InstantPageActivity;
import app.cyrimex.PageBlockParams;
import app.cyrimex.PageEditInputHandler;
import app.cyrimex.PageItem;
import app.cyrimex.RichTextFormatter;
import app.cyrimex.Sentinel;
import app.cyrimex.PageBlockSet;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import app.ui2.AccessRequestFragment;
import app.ui2.ProfileLoader;
import app.ui2.AccountToken;
import app.ui2.CancelListener;
import app.ui2.ChatTitleOverride;
import app.ui2.ContactActionListener;
import app.ui2.ContactSessionManager;
import app.ui2.EnvelopeCodec;
import app.ui2.FileTaskCallback;
import app.ui2.MenuClickListener;
import app.ui2.ContactsSyncFragment;
import app.ui2.OfficeClickListener;
import app.ui2.ContactCard;
import app.ui2.ProfileEditFragment;
import app.ui2.ResultConsumer3;
import app.ui2.SecretChatFragment;
import app.ui2.TextResultConsumer;

import org.json.JSONObject;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.Utilities;
import org.telegram.messenger.UserObject;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.FileLog;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.SerializedData;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Cells.TextSelectionHelper;
import org.telegram.ui.Components.AlertHelper;
import org.telegram.ui.Components.BottomSheetBuilder;
import org.telegram.ui.Components.EditTextBoldCursor;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.koddela.KodDelaOfficeActivity;

import ru.koddela.telegram.demo.R;

public final class ResultTask implements Runnable {
    /**
     * Selects the branch in run(). Values 0 to 28 have their own case, and every other value,
     * negatives included, falls to the default profile branch.
     */
    public final int kind;
    public final Object owner;
    /**
     * What the first and second arguments hold depends on kind. The casts at the top of each case
     * define the contract for that kind.
     */
    public final Object firstArg;
    public final Object secondArg;

    /**
     * The arguments arrive as secondArg before firstArg, the reverse of the other constructor, so
     * callers must keep that order in mind when building an instance.
     */
    public ResultTask(Object owner, Object secondArg, Object firstArg, boolean flag, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.secondArg = secondArg;
        this.firstArg = firstArg;
    }

    /**
     * Arguments arrive in the same order as the field names.
     */
    public ResultTask(int kind, Object owner, Object firstArg, Object secondArg) {
        this.kind = kind;
        this.owner = owner;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                    StickerSearchPanel u = (StickerSearchPanel) owner;
                    String tag = (String) firstArg;
                    TLObject response = (TLObject) secondArg;
                    // The request id is cleared before the query check, so even a reply for an
                    // outdated query marks the request as finished.
                    u.searchReqId = 0;
                    // A reply is applied only while its tag still equals the current query and the
                    // response is a sticker list. Anything else is dropped, which keeps late
                    // replies for earlier typing from mixing in.
                    if(tag.equals(u.searchQuery) && response instanceof TLRPC.TL_messages_stickers) {
                        TLRPC.TL_messages_stickers res = (TLRPC.TL_messages_stickers) response;
                        ArrayList<TLRPC.Document> documents = res.stickers;
                        // The sizes before and after addStickers decide whether u.f() runs. For
                        // example, 10 stickers before and 14 after trigger it, while a page that
                        // adds nothing new leaves it out.
                        final int countBefore = u.foundStickers != null ? u.foundStickers.size() : 0;
                        u.addStickers("sticker_search_" + tag, documents);
                        final int countAfter = u.foundStickers != null ? u.foundStickers.size() : 0;
                        // The first non-empty result shows the panel and reports whether
                        // getStickersCount is above zero. The firstResultsShown flag keeps later
                        // pages from repeating this.
                        if(!u.firstResultsShown && u.foundStickers != null && !u.foundStickers.isEmpty()) {
                            u.showResults();
                            u.resultsCallback.a(u.getStickersCount() > 0);
                            u.firstResultsShown = true;
                        }
                        if(countBefore != countAfter) {
                            u.f();
                        }
                    }
                    
                    
                return;
            } 
            case 1: {
                    StickerSearchPanel u = (StickerSearchPanel) owner;
                    ArrayList docs = (ArrayList) firstArg;
                    search.ChatSearchResult result = (search.ChatSearchResult) secondArg;
                    // The pending search is cleared before the results are applied, and
                    // setSearchResults is called with true.
                    u.pendingSearch = null;
                    u.setSearchResults(result, docs, true);
                    
                    
                return;
            } 
            case 2: {
                    SearchHolder u = (SearchHolder) owner;
                    ArrayList stickersKeys = (ArrayList) firstArg;
                    HashMap stickersMap = (HashMap) secondArg;
                    // The key list and the pack map are stored, and loaded is set. The same key
                    // list object is then passed to the parent.
                    u.stickerKeys = stickersKeys;
                    u.stickerPacks = stickersMap;
                    u.loaded = true;
                    
                    u.parent.p0(u.stickerKeys);
                return;
            } 
            case 3: {
                    SpanSizeHelper u = (SpanSizeHelper) owner;
                    TLRPC.TL_messages_searchStickerSets req = (TLRPC.TL_messages_searchStickerSets) firstArg;
                    TLRPC.TL_messages_foundStickerSets result = (TLRPC.TL_messages_foundStickerSets) secondArg;
                    // The request's own query text is compared with the adapter's current query,
                    // so results for a query the user has since changed are ignored.
                    if (req.q.equals(u.searchAdapter.searchQuery)) {
                        u.onSearchDone();
                        u.searchAdapter.emptyView.b.h.getProgressDrawable().e = false;
                        u.searchAdapter.searchReqId = 0;
                        // Progress is stopped and the request id is reset only inside the match,
                        // so a stale reply leaves the newer request's state alone.
                        u.searchAdapter.emptyView.b(true);
                        // New sets are appended to what is already listed, not swapped in. The
                        // filter right after then drops any set whose id matches an installed set.
                        // For example, found ids 5 and 7 with 7 installed leave only 5.
                        u.searchAdapter.stickerSets.addAll(result.sets);
                        // The account's own sets, which the grid lists first, are not listed again.
                        u.searchAdapter.stickerSets.removeIf(set -> u.adapter.installedSets.stream().anyMatch(own -> ((TLRPC.TL_messages_stickerSet) own).set.id == set.set.id));
                        u.searchAdapter.f();
                    }
                    
                return;
            } 
            case 4: {
                    BusinessBotFragment u = (BusinessBotFragment) owner;
                    TLRPC.TL_error error = (TLRPC.TL_error) firstArg;
                    TLObject response = (TLObject) secondArg;
                        // There are three outcomes. An error stops the progress and shows the
                        // error. A boolFalse reply stops the progress and shows the bulletin.
                        // Anything else closes the fragment, so progress is reset only when the
                        // screen stays open.
                        if (error != null) {
                            u.doneButton.setProgress(false);
                            AlertHelper.showError(error);
                        } else if (response instanceof TLRPC.TL_boolFalse) {
                            u.doneButton.setProgress(false);
                            DialogHelper.showBulletin(null, 2131743812, AlertHelper.of(u), null);
                        } else {
                            u.finishFragment();
                        }
                return;
            } 
            case 5: {
                    BusinessGreetingFragment u = (BusinessGreetingFragment) owner;
                    TLRPC.TL_error error = (TLRPC.TL_error) firstArg;
                    TLObject response = (TLObject) secondArg;
                    // This uses the same three-way handling as case 4, with one added step on
                    // success.
                    if (error != null) {
                        u.doneButton.setProgress(false);
                        AlertHelper.showError(error);
                    } else if (response instanceof TLRPC.TL_boolFalse) {
                        u.doneButton.setProgress(false);
                        DialogHelper.showBulletin(null, 2131743812, AlertHelper.of(u), null);
                    } else {
                        // The full user is reloaded with the second argument set to true only when
                        // edited data exists, and this happens before the fragment closes.
                        if (u.editedData != null) {
                            u.getMessagesController().loadFullUser(u.getUserConfig().getCurrentUser(), true, 0);
                        }
                        u.finishFragment();
                    }
                return;
            } 
            case 6: {
                    BusinessLinkEditor u = (BusinessLinkEditor) owner;
                    TLObject res = (TLObject) secondArg;
                    TL_account.TL_businessChatLink link = (TL_account.TL_businessChatLink) firstArg;
                    ArrayList links = u.links;
                    // Only boolTrue counts as a deletion. The link is removed and notification 125
                    // is posted only if the link is still in the list, so a repeated reply posts
                    // nothing more. u.f() runs on every true reply.
                    if (res instanceof TLRPC.TL_boolTrue) {
                        if (links.contains(link)) {
                            links.remove(link);
                            NotificationCenter.getInstance(u.currentAccount).postNotificationName(125);
                        }
                        u.f();
                    } else {
                        // Any other response is logged and leaves the local list unchanged.
                        FileLog.error(new RuntimeException("Unexpected response from server!"));
                    }
                    
                return;
            } 
            case 7: {
                    BusinessLinkEditor u = (BusinessLinkEditor) owner;
                    String slug = (String) firstArg;
                    TL_account.TL_businessChatLink link = (TL_account.TL_businessChatLink) secondArg;
                    // Builds the delete request from the slug alone. The link object travels in
                    // the TlCallbackAdapter with kind 11, so the reply handling receives it along
                    // with the editor.
                    TL_account.deleteBusinessChatLink req = new TL_account.deleteBusinessChatLink();
                    req.slug = slug;
                    ConnectionsManager.getInstance(u.currentAccount).sendRequest(req, new TlCallbackAdapter(11, u, link));
                    
                return;
            } 
            case 8: {
                    ConnectedBotSheet u = (ConnectedBotSheet) owner;
                    TL_account.TL_connectedBot connectedBot = (TL_account.TL_connectedBot) firstArg;
                    TL_account.TL_businessBotRecipients recipients = (TL_account.TL_businessBotRecipients) secondArg;
                    // The controller reloads and the sheet is dismissed before the new recipients
                    // are written onto the connected bot object.
                    ConnectedBotsController.getInstance(u.currentAccount).reload();
                    u.dismiss();

                    connectedBot.recipients = recipients;
                    // The bulletin is attached to the last fragment because the sheet has already
                    // been dismissed. It is skipped when no fragment exists.
                    BaseFragment f = LaunchActivity.getLastFragment();
                    if (f != null) {
                        final AlertHelper l = AlertHelper.of(f);
                        l.createSimpleBulletin(R.raw.contact_check, 36,
                        LocaleController.formatString(null, null, 2131752784, UserObject.getUserName(u.botUser))
                        ).show();
                    }
                    
                    
                return;
            } 
            case 9: {
                    BusinessBotFragment2 u = (BusinessBotFragment2) owner;
                    TLRPC.TL_error error = (TLRPC.TL_error) firstArg;
                    TLObject response = (TLObject) secondArg;
                        if (error != null) {
                            u.doneButton.setProgress(false);
                            AlertHelper.showError(error);
                        } else if (response instanceof TLRPC.TL_boolFalse) {
                            u.doneButton.setProgress(false);
                            DialogHelper.showBulletin(null, 2131743812, AlertHelper.of(u), null);
                        } else {
                            u.finishFragment();
                        }
                    
                return;
            } 
            case 10: { 
                    BusinessLinksFragment f = (BusinessLinksFragment) owner;
                    // All handling is delegated to the static onSaveResponse, passing error and
                    // response in that order.
                    BusinessLinksFragment.onSaveResponse(f, (TLRPC.TL_error) firstArg, (TLObject) secondArg);
                    
                return;
            } 
            case 11: {
                    final TimezoneListFragment u = (TimezoneListFragment) owner;
                    TLObject res = (TLObject) secondArg;
                    SharedPreferences preferences = (SharedPreferences) firstArg;
                    final ArrayList timezones = u.timezones;
                    // Only a timezones list is accepted. The in-memory list is replaced, not
                    // merged, and the same response is cached as hex text under "timezones" in the
                    // preferences passed as firstArg, then notification 214 is posted.
                    if (res instanceof TLRPC.TL_help_timezonesList) {
                            timezones.clear();
                            timezones.addAll(((TLRPC.TL_help_timezonesList) res).timezones);

                            // The buffer is sized from getObjectSize, so it holds exactly the
                            // serialized response before it is converted to hex.
                            final SerializedData data = new SerializedData(res.getObjectSize());
                            res.serializeToStream(data);
                            preferences.edit().putString("timezones", Utilities.bytesToHex(data.toByteArray())).apply();

                            NotificationCenter.getInstance(u.currentAccount).postNotificationName(214);
                            
                    }
                    // These flags are reset for every response, including unexpected ones. That
                    // way a failed fetch ends the loading state while the earlier list stays as it
                    // was.
                    u.loaded = true;
                    u.loading = false;
                    
                return;
            } 
            case 12: {
                    InstantPageActivity u = (InstantPageActivity) owner;
                    BottomSheetBuilder builder = (BottomSheetBuilder) firstArg;
                    PageBlockSet table = (PageBlockSet) secondArg;
                    // Acts only if the menu that closed is still the current cell menu. If a newer
                    // menu has replaced it, nothing happens.
                    if (u.cellMenu == builder) {
                        u.cellMenu = null;
                        // The menu is reopened only while cell selection mode is still on for the
                        // same table and at least one cell is selected.
                        if (u.cellSelectionMode && u.selectedTable == table && !table.selectedCells.isEmpty()) {
                            u.showCellMenu();
                        }
                    }
                    
                    
                return;
            } 
            case 13: {
                    InstantPageActivity u = (InstantPageActivity) owner;
                    PageItem itemA = (PageItem) firstArg;
                    PageItem itemB = (PageItem) secondArg;
                    final ArrayList<PageItem> items = u.items;
                    final TextSelectionHelper adapter = u.textSelectionHelper;
                    if(adapter != null && itemA != null && itemB != null) {
                        // Both items must still be in the list. If either index is -1, nothing is
                        // passed to the helper.
                        final int a = items.indexOf(itemA), b = items.indexOf(itemB);
                        if (a >= 0 && b >= 0) {
                            for (int i = 0; i < items.size(); ++i) {
                                final PageItem item = items.get(i);
                                // A nonzero lastModified is used as the key into richTextCache and
                                // the cached rich text is formatted. Otherwise the text is built
                                // from the item's block. Every index gets text before the range
                                // call.
                                if (item.lastModified != 0) {
                                    adapter.X(i, RichTextFormatter.toCharSequence((TL_iv.RichText) u.richTextCache.get(item.lastModified), null, true));
                                } else {
                                    adapter.X(i, BlockEditor.toSpannable(item.block));
                                }
                            }
                            // The range always goes smaller index first. For example, items at 7
                            // and 3 give (3, 7).
                            adapter.i0(Math.min(a, b), Math.max(a, b));
                        }
                    }
                return;        
            }
            case 14: {
                    InstantPageActivity u = (InstantPageActivity) owner;
                    // The item comes from secondArg and the text from firstArg.
                    PageItem itemA = (PageItem) secondArg;
                    String text = (String) firstArg;
                    u.setItemText(itemA, text);
                    
                return;
            }
            case 15: {
                    PageEditInputHandler u = (PageEditInputHandler) owner;
                    PageItem item = (PageItem) firstArg;
                    PageBlockParams params = (PageBlockParams) secondArg;
                    // The editor host is cast to BlockSpacingHandler and then to Sentinel, so it
                    // must be both. A null host skips the update.
                    final BlockSpacingHandler steps = (BlockSpacingHandler) u.editor.host;
                    if (steps != null) {
                        // Maps the parameter object onto the positional setBlock arguments: level
                        // as type, depth as align, keepText as full and appendOnly as caption.
                        TL_iv.PageBlock block = params.block;
                        int type = params.level;
                        int align = params.depth;
                        boolean full = params.keepText;
                        boolean caption = params.appendOnly;
                        ((Sentinel) steps).setBlock(item, block, type, align, full, caption);
                    }
                    
                    
                return;
            } 
            case 16: {
                    AccessRequestFragment f = (AccessRequestFragment) owner;
                    String title = (String) firstArg;
                    JSONObject json = (JSONObject) secondArg;
                    // Does nothing once the fragment has finished or lost its activity, so no
                    // dialog is built for a closed screen.
                    if (f.isFinished || f.getParentActivity() == null) return;
                    // optString gives an empty string when "note" is absent. In that case the
                    // message is only the key block, and otherwise it is the note, a blank line,
                    // then the key block.
                    String note = json.optString("note");
                    String key = "Сверьте с коллегой ключ установки.\n\n" + json.optString("key");
                    AlertDialog.Builder builder = new AlertDialog.Builder(f.getParentActivity());
                    builder.dialog.title = title;
                    builder.dialog.message = note.isEmpty() ? key : note + "\n\n" + key;
                    // Both labelled actions get a ContactActionListener with the same JSON, marked
                    // 1 and 0. The third action has no listener.
                    builder.k("Одобрить", new ContactActionListener(f, json, 1));
                    builder.i("Отклонить", new ContactActionListener(f, json, 0));
                    builder.h("Назад", null);
                    f.showDialog(builder.dialog);                    
                return;
            }
            case 17: {
                    SecretChatFragment f = (SecretChatFragment) owner;
                    AccountToken chat = (AccountToken) firstArg;
                    app.ui2.EncryptedFile file = (app.ui2.EncryptedFile) secondArg;
                    // The chat token and file are passed on with the value 3.
                    f.decryptAttachment(chat, file, 3);                    
                return;
            }
            case 18: {
                    Activity activity = (Activity) owner;
                    Bitmap bitmap = (Bitmap) firstArg;
                    app.ui2.EncryptedFile file = (app.ui2.EncryptedFile) secondArg;
                    // A finishing or destroyed activity gets no dialog.
                    if (activity.isFinishing() || activity.isDestroyed()) return;
                    // A null bitmap means the image could not be decoded, so a text-only dialog is
                    // shown instead of a preview.
                    if (bitmap == null) {
                        AlertDialog.Builder b = new AlertDialog.Builder(activity);
                        b.dialog.message = "Не удалось открыть изображение. Его можно скачать как файл.";
                        b.k("Закрыть", null);
                        b.p();
                    } else {
                        android.widget.ImageView iv = new android.widget.ImageView(activity);
                        iv.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
                        iv.setImageBitmap(bitmap);

                        android.widget.FrameLayout wrap = new android.widget.FrameLayout(activity);
                        // The image fills the width at a fixed height of 320dp and is scaled with
                        // FIT_CENTER, so a tall or wide picture keeps its proportions inside that
                        // box.
                        wrap.addView(iv, new android.widget.FrameLayout.LayoutParams(
                                android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                                org.telegram.messenger.AndroidUtilities.dp(320.0F),
                                0x11
                        ));

                        AlertDialog.Builder b = new AlertDialog.Builder(activity);
                        // The file's name becomes the dialog title.
                        b.dialog.title = file.name;
                        b.o(wrap);
                        b.k("Закрыть", null);
                        b.p();
                    }
                    
                return;
            }
            case 19: {
                    ContactsSyncFragment controller = (ContactsSyncFragment) owner;
                    Activity activity = (Activity) firstArg;
                    java.util.List<ContactCard> chats = (java.util.List<ContactCard>) secondArg;
                    // Passes the activity and the list of chats straight through.
                    controller.showRequests(activity, chats);
                return;
            }
            case 20: {
                    ContactsSyncFragment controller = (ContactsSyncFragment) owner;
                    Boolean accepted = (Boolean) firstArg;
                    ContactCard chat = (ContactCard) secondArg;
                    // A failed accept shows an error and stops before any chat is opened.
                    if (!accepted) {
                        controller.showError("Не удалось принять запрос. Проверьте подключение и обновите список.");
                        return;
                    }
                    ChatLinkRegistry registry = controller.host.chatLinkRegistry;
                    // When the registry exists and opens the chat, the handler stops. If the
                    // registry is missing or openChat returns false, the list is reloaded instead.
                    if (registry != null && registry.openChat(chat.id)) {
                        return;
                    }
                    controller.reloadData();
                    return;
                }
            case 21: {
                    ContactsSyncFragment controller = (ContactsSyncFragment) owner;
                    Boolean accepted = (Boolean) firstArg;
                    UUID chatId = (UUID) secondArg;
                    ChatLinkRegistry registry = controller.host.chatLinkRegistry;
                    // The same error covers all three failures. Short-circuiting means openChat is
                    // not attempted when the request was not accepted or no registry exists.
                    if (!accepted || registry == null || !registry.openChat(chatId)) {
                        controller.showError("Не удалось открыть закрытый чат.");
                    }
                    return;
                }
            case 22: {
                    ContactsSyncFragment controller = (ContactsSyncFragment) owner;
                    ContactCard chat = (ContactCard) secondArg;
                    String login = (String) firstArg;
                    // A null chat means the invitation code did not resolve to a contact.
                    if (chat == null) {
                        controller.showError("Код приглашения недействителен или уже использован.");
                        return;
                    }
                    // The fingerprint is computed from the contact's key and passed with the login
                    // and the card for confirmation.
                    controller.confirmContact(login, EnvelopeCodec.fingerprintOf(chat.key), chat);
                    return;
                }
            case 23: {
                    ContactsSyncFragment controller = (ContactsSyncFragment) owner;
                    String[] fingerprints = (String[]) firstArg;
                    UUID chatId = (UUID) secondArg;
                    // A detached fragment returns silently, while a null fingerprint array shows
                    // an error.
                    Activity activity = controller.fragment.getParentActivity();
                    if (activity == null) return;
                    if (fingerprints == null) {
                        controller.showError("Не удалось получить отпечатки ключей.");
                        return;
                    }
                    AlertDialog.Builder b = new AlertDialog.Builder(activity);
                    b.dialog.title = "Сверьте отпечатки";
                    // Index 0 is this device's fingerprint and index 1 is the peer's, so the array
                    // must have at least two entries. The confirm listener gets kind 14 with the
                    // chat id and the same array.
                    b.dialog.message = "Этот телефон\n" + fingerprints[0] +
                            "\n\nСобеседник\n" + fingerprints[1] +
                            "\n\nСверьте отпечатки с собеседником по независимому каналу.";
                    b.k("Совпадают", new FingerprintConfirmListener(14, controller, chatId, fingerprints));
                    b.h("Отмена", null);
                    b.p();
                    return;
                }
            case 24: {
                    ContactsSyncFragment controller = (ContactsSyncFragment) owner;
                    EditTextBoldCursor input = (EditTextBoldCursor) firstArg;
                    java.util.List<ContactCard> cachedContacts = (java.util.List<ContactCard>) secondArg;
                    String q = ContactsSyncFragment.textOf(input);
                    // When disconnected, the cached list is shown as is without filtering. The
                    // null check on the cache applies only while connected.
                    if (!controller.client.connected) {
                        controller.showContacts(cachedContacts);
                    } else if (cachedContacts == null) {
                        controller.showError("Не удалось загрузить контакты.");
                    } else {
                        java.util.List<ContactCard> results = new java.util.ArrayList<>();
                        // Matching is a case-insensitive substring test on the trimmed query using
                        // Locale.ROOT. For example, "  Ann " becomes "ann" and matches "Anna". An
                        // empty query matches every contact, because contains("") is true.
                        String lower = q.trim().toLowerCase(java.util.Locale.ROOT);
                        for (ContactCard c : cachedContacts) {
                            if (c.name.toLowerCase(java.util.Locale.ROOT).contains(lower)) {
                                results.add(c);
                            }
                        }
                        // No match shows an error. Any match, even a single one, opens the list
                        // dialog.
                        if (results.isEmpty()) {
                            controller.showError("Коллеги с таким именем не найдены.");
                        } else {
                            controller.showListDialog("Закрытый чат", results);
                        }
                    }
                    return;
                }
            case 25: {
                    ContactsSyncFragment controller = (ContactsSyncFragment) owner;
                    String encoded = (String) firstArg;
                    Activity activity2 = (Activity) secondArg;
                    // A null key means it could not be produced, so only the error is shown.
                    if (encoded == null) {
                        controller.showError("Проверьте логин. Публичный ключ должен сохраниться на этом устройстве.");
                        return;
                    }
                    AlertDialog.Builder b = new AlertDialog.Builder(activity2);
                    b.dialog.title = "Публичный ключ устройства";
                    b.dialog.message = "Передайте этот публичный ключ и логин тому, кто приглашает вас. Откройте приглашение на этом устройстве.\n\n" + encoded;
                    // The copy action carries the same encoded key with the value 1.
                    b.k("Скопировать ключ", new FileTaskCallback(encoded, 1));
                    b.h("Закрыть", null);
                    b.p();
                    return;
                }
            case 26: {
                    KodDelaOfficeActivity activity = (KodDelaOfficeActivity) owner;
                    List<ContactCard> chats = (List<ContactCard>) firstArg;
                    ContactSessionManager engine = (ContactSessionManager) secondArg;
                    // Nothing is shown once the activity is finishing or marked finished.
                    if (activity.finished || activity.isFinishing()) return;
                    // Both a null list and an empty list clear the sending flag, but with
                    // different messages. Null means loading failed, and empty means no confirmed
                    // contact exists.
                    if (chats == null || chats.isEmpty()) {
                        activity.sending = false;
                        activity.showStatus(chats == null
                                ? "Не удалось загрузить чаты. Попробуйте ещё раз."
                                : "Добавьте и подтвердите контакт, чтобы отправить документ.");
                        return;
                    }
                    CharSequence[] titles = new CharSequence[chats.size()];
                    for (int i = 0; i < titles.length; i++) {
                        ContactCard chat = chats.get(i);
                        // A title override from roomViews, looked up by chat id, takes precedence
                        // over the contact's name. Titles keep the order of the chat list, which
                        // is also handed to MenuClickListener.
                        ChatTitleOverride alias = (ChatTitleOverride) engine.roomViews.get(chat.id);
                        titles[i] = alias == null ? chat.name : alias.title;
                    }
                    new android.app.AlertDialog.Builder(activity)
                            .setTitle("Отправить в закрытый чат")
                            .setItems(titles, new MenuClickListener(2, activity, engine, chats))
                            .setNegativeButton(android.R.string.cancel, new OfficeClickListener(activity, 3))
                            .setOnCancelListener(new CancelListener(activity, 2))
                            .show();
                    return;
                }
            case 27: {
                    ProfileEditFragment fragment = (ProfileEditFragment) owner;
                    Activity activity = (Activity) firstArg;
                    android.net.Uri imageUri = (android.net.Uri) secondArg;
                    // Stays null unless every step succeeds, and the result is posted in either
                    // case.
                    String encoded = null;
                    android.content.Context app = activity.getApplicationContext();
                    try {
                        // The first pass reads only the dimensions. The stream is opened a second
                        // time because the first decode has already consumed it.
                        BitmapFactory.Options bounds = new BitmapFactory.Options();
                        bounds.inJustDecodeBounds = true;
                        try (InputStream boundsInput = app.getContentResolver().openInputStream(imageUri)) {
                            BitmapFactory.decodeStream(boundsInput, null, bounds);
                        }
                        // Missing or zero dimensions mean the content could not be read as an
                        // image, so encoded stays null.
                        if (bounds.outWidth >= 1 && bounds.outHeight >= 1) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            int size = Math.max(bounds.outWidth, bounds.outHeight);
                            int scale = 1;
                            while (size / scale > 512) scale *= 2;
                            options.inSampleSize = scale;

                            try (InputStream dataInput = app.getContentResolver().openInputStream(imageUri);
                                 ByteArrayOutputStream output = new ByteArrayOutputStream()) {
                                Bitmap decoded = BitmapFactory.decodeStream(dataInput, null, options);
                                if (decoded != null) {
                                    int width = decoded.getWidth();
                                    int height = decoded.getHeight();
                                    // Center crop to a square. For example, 400 by 300 gives a 300
                                    // square starting at x 50 and y 0.
                                    int squareSize = Math.min(width, height);
                                    int x = (width - squareSize) / 2;
                                    int y = (height - squareSize) / 2;

                                    Bitmap squareBitmap = Bitmap.createBitmap(decoded, x, y, squareSize, squareSize);
                                    // The square is scaled to 256 by 256 and compressed as JPEG at
                                    // quality 88, then Base64 encoded without line breaks.
                                    Bitmap resized = Bitmap.createScaledBitmap(squareBitmap, 256, 256, true);

                                    if (resized.compress(Bitmap.CompressFormat.JPEG, 88, output)) {
                                        encoded = android.util.Base64.encodeToString(output.toByteArray(), android.util.Base64.NO_WRAP);
                                    }
                                }
                            }
                        }
                    } catch (Exception ignored) {
                        // an unreadable image leaves the avatar unset
                    }
                    // The result goes back through DispatchRunnable kind 11 on the UI thread, null
                    // after any exception, failed decode or failed compress.
                    AndroidUtilities.runOnUIThread(new app.ui2.DispatchRunnable(11, fragment, encoded));
                    
                return;
            }
            case 28: {
                    ProfileEditFragment f = (ProfileEditFragment) owner;
                    TextView loginView = (TextView) secondArg;
                    String login = (String) firstArg;
                    // A finished fragment is left untouched.
                    if (f.isFinished) return;
                    // An empty login shows the hint text instead.
                    loginView.setText(login.isEmpty() ? "Откройте профиль при подключении к серверу" : login);
                    
                return;
            }
            default: {
                    // Handles every kind not listed above.
                    ProfileEditFragment f = (ProfileEditFragment) owner;
                    TextView statusView = (TextView) secondArg;
                    JSONObject profile = (JSONObject) firstArg;
                    if (f.isFinished) return;
                    // A null profile shows an alert and leaves loaded unset.
                    if (profile == null) {
                        f.showAlert("Не удалось открыть профиль.");
                    } else {
                        f.nameField.setText(profile.optString("name"));
                        String login = profile.optString("login");
                        // A stored login is shown directly. Otherwise it is fetched asynchronously
                        // through ProfileLoader, with a TextResultConsumer for the status view and
                        // a ResultConsumer3 wrapper marked 5.
                        if (!login.isEmpty()) {
                            statusView.setText(login);
                        } else {
                            ContactSessionManager engine = f.model;
                            TextResultConsumer callback = new TextResultConsumer(f, statusView, 1);
                            engine.runAsync(new ProfileLoader(engine, callback, 0), new ResultConsumer3(callback, 5));
                        }
                        // optString gives an empty string when no avatar is stored. The preview is
                        // refreshed before loaded is set and the views are updated.
                        f.avatarBase64 = profile.optString("avatar");
                        f.updateAvatarPreview();
                        f.loaded = true;
                        f.updateViews(true);
                    }
                    
                return;
            }
        }
    }
}
