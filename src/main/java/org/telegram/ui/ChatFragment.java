package org.telegram.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ChatObject;
import org.telegram.messenger.DialogKeys;
import org.telegram.messenger.FileLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MessageSender;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.NotificationDelegate;
import org.telegram.messenger.NotificationsController;
import org.telegram.messenger.RichMessageLayout;
import org.telegram.messenger.RichMessageView;
import org.telegram.messenger.SendMessageParams;
import org.telegram.messenger.UserObject;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stories;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.ActionBarMenuItem;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.MenuItemClickListener;
import org.telegram.ui.ActionBar.SearchActionBar;
import org.telegram.ui.ActionBar.SearchListener;
import org.telegram.ui.ActionBar.SearchMenuItem;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.BaseMessageCell;
import org.telegram.ui.Cells.CellHolder;
import org.telegram.ui.Cells.CellView;
import org.telegram.ui.Cells.MessageBubbleCell;
import org.telegram.ui.Cells.MessageCell;
import org.telegram.ui.Cells.TextSelectionHelper;
import org.telegram.ui.Components.BottomSheetBuilder;
import org.telegram.ui.Components.ChatInputView;
import org.telegram.ui.Components.MuteMenuDelegate;
import org.telegram.ui.Components.ReactionsContainer;
import org.telegram.ui.Components.UndoView;
import org.telegram.ui.Components.VideoPlayer;
import org.telegram.ui.Components.WidgetView;
import org.telegram.ui.Wallet.WalletAccount;
import org.telegram.ui.koddela.KodDelaOfficeActivity;

import app.community.LinkedCommunitiesFragment;
import app.sharelink.ShareLinkFragment;
import app.ui2.TranscriptionCache;
import app.ui2.TranscriptionSettings;
import app.ui3.ChatBoostsSheet;
import app.util.MultiTypeHolder;
import ui.pip.PipManager;

/** A chat: its messages above and the input field below, for a user (user_id) or a chat (chat_id). */
public class ChatFragment extends BaseFragment implements NotificationDelegate {
    /** Chat screens opened so far. */
    public static int vd;
    public long dialogId;
    public int chatMode;
    public int mode;
    public int parentMode;
    public long topicId;
    /** The chat shown, or null for a user. */
    public TLRPC.Chat e;
    public TLRPC.User currentUser;
    public String searchHashtag;
    public ContextState contextState = new ContextState();
    public ChatFragment parentFragment;
    public SearchCallback searchCallback;
    public ThemeDelegate themeDelegate = new ThemeDelegate();
    /** Message replied to, message whose thread is open, the quoted part, and the pending link preview. */
    public MessageObject O5;
    public MessageObject w4;
    public Object Q5;
    public Object i6;
    public ChatInputView k0;
    public UndoView X3;
    /** The pinned-message bar above the messages. */
    public View C1;
    public LinearLayout messagesLayout;
    public TextView emptyView;
    public boolean muted;
    /** The messages shown, oldest first. */
    public final ArrayList<MessageObject> messages = new ArrayList<>();
    /** Older messages are being asked for; the first message of the dialog is shown. */
    private boolean loadingOlder, oldestShown;
    /** The text selected in the chat's rich messages. */
    public final TextSelectionHelper textSelection = new TextSelectionHelper();
    /** The document or voice message to open once its file is downloaded, and the voice message playing. */
    public MessageObject openWhenLoaded;
    public MediaPlayer player;
    /** The search bar over the chat's bar, the video playing in its message or floating, and its window. */
    public SearchActionBar searchBar;
    /** The messages picked with a long press, counted in the search bar's action mode. */
    public final ArrayList<MessageObject> selectedMessages = new ArrayList<>();
    public VideoPlayer videoPlayer;
    public MessageObject videoMessage;
    public PipManager pip;

    /** Shared state of a chat and the pages opened from it. */
    public static class ContextState {
        public ContextState state;
    }

    public ChatFragment(Bundle args) {
        super(args);
        vd++;
        if (args != null) {
            long userId = args.getLong("user_id", 0);
            long chatId = args.getLong("chat_id", 0);
            dialogId = userId != 0 ? userId : -chatId;
            chatMode = args.getInt("chatMode", 0);
            topicId = args.getLong("topic_id", 0);
            searchHashtag = args.getString("searchHashtag");
        }
    }

    public static ChatFragment forDialog(long dialogId) {
        Bundle args = new Bundle();
        if (dialogId > 0) {
            args.putLong("user_id", dialogId);
        } else {
            args.putLong("chat_id", -dialogId);
        }
        return new ChatFragment(args);
    }

    public static int accountOf(ChatFragment fragment) {
        return fragment.currentAccount;
    }

    /** Shows a send error of the chat as an alert. */
    public static void Q0(ChatFragment fragment, Context context, TLRPC.TL_error error) {
        if (context != null && error != null) {
            new org.telegram.ui.ActionBar.AlertDialog.Builder(context).setMessage(error.text).setPositiveButton("ОК", null).show();
        }
    }

    @Override
    public boolean onFragmentCreate() {
        if (dialogId > 0) {
            currentUser = getMessagesController().getUser(dialogId);
        } else {
            e = getMessagesController().getChat(-dialogId);
        }
        getNotificationCenter().addObserver(this, NotificationCenter.updateInterfaces);
        getNotificationCenter().addObserver(this, NotificationCenter.z1);
        getNotificationCenter().addObserver(this, NotificationCenter.fileLoaded);
        getNotificationCenter().addObserver(this, NotificationCenter.notificationsSettingsUpdated);
        NotificationCenter.getGlobalInstance().addObserver(this, NotificationCenter.actionModeToggled);
        return super.onFragmentCreate();
    }

    @Override
    public void onFragmentDestroy() {
        getNotificationCenter().removeObserver(this, NotificationCenter.updateInterfaces);
        getNotificationCenter().removeObserver(this, NotificationCenter.z1);
        getNotificationCenter().removeObserver(this, NotificationCenter.fileLoaded);
        getNotificationCenter().removeObserver(this, NotificationCenter.notificationsSettingsUpdated);
        NotificationCenter.getGlobalInstance().removeObserver(this, NotificationCenter.actionModeToggled);
        if (player != null) {
            player.release();
            player = null;
        }
        if (pip != null) {
            pip.close();
        }
        if (videoPlayer != null) {
            videoPlayer.releasePlayer();
        }
        super.onFragmentDestroy();
    }

    /** Sent messages come with updateInterfaces, a transcription with z1 (the message), a file with fileLoaded (name, file). */
    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        if (id == NotificationCenter.updateInterfaces) {
            loadHistory(false);
        } else if (id == NotificationCenter.z1) {
            MessageObject message = (MessageObject) args[0];
            BaseMessageCell cell = findCell(message.getId(), true);
            TextView text = cell == null || cell.getMessageObject().Z0() != message.Z0() ? null : cell.findViewWithTag("transcription");
            if (text != null) {
                TranscriptionSettings entry = TranscriptionCache.getEntry(message);
                text.setText(entry != null && entry.enabled ? TranscriptionCache.getText(message) : null);
                text.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
            }
        } else if (id == NotificationCenter.fileLoaded && openWhenLoaded != null
                && ((File) args[1]).equals(FileLoader.M(openWhenLoaded.messageOwner, false, false))) {
            MessageObject message = openWhenLoaded;
            openWhenLoaded = null;
            openFile(message);
        } else if (id == NotificationCenter.notificationsSettingsUpdated) {
            updateMuteState(true);
        } else if (id == NotificationCenter.actionModeToggled && searchBar != null && !searchBar.isActionModeShown()) {
            // The action mode closed (its back button or an action): the messages are no longer picked.
            for (MessageObject message : selectedMessages) {
                BaseMessageCell cell = findCell(message.getId(), false);
                if (cell != null) {
                    cell.setBackgroundColor(0);
                }
            }
            selectedMessages.clear();
            if (!searchBar.searchActive) {
                searchBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Asks the server for the dialog's messages newer than the last one shown and lists them below
     * it; older ones (older) are those before the first one shown, listed above it while the view
     * stays on the messages it showed.
     */
    public void loadHistory(boolean older) {
        if (older && (loadingOlder || oldestShown || messages.isEmpty())) {
            return;
        }
        TLRPC.TL_messages_getHistory req = new TLRPC.TL_messages_getHistory();
        req.peer = getMessagesController().getInputPeer(dialogId);
        req.limit = 50;
        if (older) {
            loadingOlder = true;
            req.offset_id = messages.get(0).getId();
        } else {
            req.min_id = messages.isEmpty() ? 0 : messages.get(messages.size() - 1).getId();
        }
        getConnectionsManager().sendRequest(req, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            if (older) {
                loadingOlder = false;
            }
            if (!(response instanceof TLRPC.messages_Messages) || messagesLayout == null) {
                return;
            }
            TLRPC.messages_Messages res = (TLRPC.messages_Messages) response;
            getMessagesController().putUsers(res.users, false);
            getMessagesController().putChats(res.chats, false);
            oldestShown |= older && res.messages.isEmpty();
            int height = messagesLayout.getHeight(), above = 0;
            // The server answers newest first.
            for (int a = res.messages.size() - 1; a >= 0; a--) {
                TLRPC.Message m = res.messages.get(a);
                if (older || messages.isEmpty() || m.id > messages.get(messages.size() - 1).getId()) {
                    MessageObject message = new MessageObject(currentAccount, m, true, true);
                    int at = older ? above++ : messages.size();
                    messages.add(at, message);
                    messagesLayout.addView(createCell(message), at, new LinearLayout.LayoutParams(-1, -2));
                }
            }
            emptyView.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
            // The newest message shows at the bottom, above the input field; older ones push the view down by their height.
            ScrollView scroll = (ScrollView) messagesLayout.getParent();
            messagesLayout.post(() -> scroll.scrollTo(0, older ? scroll.getScrollY() + messagesLayout.getHeight() - height : messagesLayout.getHeight()));
        }));
    }

    /**
     * The cell of a message; the kind of message picks what it shows: a transfer card, a rich
     * message, a bot widget, a voice message, a video, a sticker, a document or the text.
     */
    public BaseMessageCell createCell(MessageObject message) {
        Context context = getParentActivity();
        TLRPC.Message owner = message.messageOwner;
        if (owner.action instanceof TLRPC.TL_messageActionGramTransfer) {
            MessageCell cell = new MessageCell(context, getResourceProvider());
            TLRPC.User peer = currentUser != null ? currentUser : getMessagesController().getUser(message.getSenderId());
            cell.setMessageObject(message, peer == null ? null : peer.first_name,
                    getMessagesController().pendingMessages.isPending(message) ? 1 : 0);
            return cell;
        }
        MessageBubbleCell cell = new MessageBubbleCell(context);
        cell.messageObject = message;
        View content;
        if (owner.rich_message != null) {
            RichMessageView rich = new RichMessageView(currentAccount, context, getResourceProvider());
            rich.messageObject = message;
            rich.set(owner.rich_message);
            rich.setPadding(AndroidUtilities.dp(14), AndroidUtilities.dp(12), AndroidUtilities.dp(14), AndroidUtilities.dp(12));
            rich.setParentCell(cell, readMore);
            rich.setTextSelectionHelper(textSelection);
            rich.setOnLongClickListener(v -> selectText(rich));
            content = rich;
        } else if (owner.media instanceof TLRPC.TL_messageMediaWidget) {
            content = WidgetView.forMessage(context, currentAccount, owner, getResourceProvider());
        } else if (message.n4()) {
            LinearLayout voice = new LinearLayout(context);
            voice.setOrientation(LinearLayout.VERTICAL);
            voice.addView(bubble(context, String.format(java.util.Locale.ROOT, "▶ Голосовое сообщение, %d:%02d", (int) message.L0() / 60, (int) message.L0() % 60),
                    v -> openFile(message)));
            // Offered for the transcription this part of the program runs, not while the messenger service's is chosen.
            if (TranscriptionCache.canTranscribe(message)) {
                voice.addView(bubble(context, "Расшифровать", v -> TranscriptionCache.startTranscription(getParentActivity(), message)));
            }
            TextView text = bubble(context, null, null);
            text.setTag("transcription");
            text.setVisibility(View.GONE);
            voice.addView(text);
            content = voice;
        } else if (message.D == MessageObject.TYPE_VIDEO) {
            content = videoCell(context, message);
        } else if (message.D == MessageObject.TYPE_STICKER) {
            app.stickers.StickerThumbView sticker = new app.stickers.StickerThumbView(0, context, getResourceProvider(), false);
            sticker.setSticker(message.getDocument(), message, null, null, false, false);
            content = sticker;
        } else if (message.D == MessageObject.TYPE_FILE) {
            content = bubble(context, "📄 " + message.I0() + ", " + AndroidUtilities.formatFileSize(message.getDocument().size), v -> openDocument(message));
        } else {
            content = bubble(context, owner.message, null);
        }
        boolean wide = owner.rich_message != null || owner.media instanceof TLRPC.TL_messageMediaWidget;
        cell.addView(content, new FrameLayout.LayoutParams(wide ? -1 : -2, -2, message.isOutOwner() ? Gravity.END : Gravity.START));
        cell.setPadding(AndroidUtilities.dp(8), AndroidUtilities.dp(4), AndroidUtilities.dp(8), AndroidUtilities.dp(4));
        cell.setOnLongClickListener(v -> toggleSelection(message, cell));
        return cell;
    }

    /** What a message cell tells the chat: "Читать далее" under a rich message shown in part fetches the message whole and shows it. */
    private final CellView readMore = new CellView() {
        private final ArrayList<CellHolder> loading = new ArrayList<>();

        @Override
        public void onReadMore(CellHolder cell) {
            if (loading.contains(cell)) {
                return;
            }
            loading.add(cell);
            RichMessageView rich = (RichMessageView) cell.getChildAt(0);
            rich.invalidate();
            long channelId = MessageObject.v0(cell.messageObject.messageOwner);
            TLObject req;
            if (channelId != 0) {
                TLRPC.TL_channels_getMessages r = new TLRPC.TL_channels_getMessages();
                r.channel = getMessagesController().getInputChannel(channelId);
                r.id.add(cell.getMessageId());
                req = r;
            } else {
                TLRPC.TL_messages_getMessages r = new TLRPC.TL_messages_getMessages();
                r.id.add(cell.getMessageId());
                req = r;
            }
            getConnectionsManager().sendRequest(req, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
                loading.remove(cell);
                if (response instanceof TLRPC.messages_Messages) {
                    for (TLRPC.Message m : ((TLRPC.messages_Messages) response).messages) {
                        if (m.id == cell.getMessageId() && m.rich_message != null) {
                            rich.set(m.rich_message);
                        }
                    }
                }
                rich.invalidate();
            }));
        }

        @Override
        public boolean isLoading(CellHolder cell, int part) {
            return loading.contains(cell);
        }
    };

    /**
     * A long press on a rich message selects the word under the finger, the finger then drags the
     * selection on across the message's texts, and it offers to copy it.
     */
    private boolean selectText(RichMessageView rich) {
        if (textSelection.W != rich && textSelection.selectTouched(rich)) {
            // The drag moves the selection, not the chat.
            rich.getParent().requestDisallowInterceptTouchEvent(true);
            BottomSheetBuilder menu = BottomSheetBuilder.make(this, rich);
            menu.add(0, "Копировать", () -> copySelection(rich.layout), false);
            menu.onDismiss = () -> textSelection.clear(true);
            menu.show();
        }
        return textSelection.W == rich;
    }

    /**
     * Copies the selected range of a rich message, in the offsets its layout joins its texts by: as
     * the message's HTML (a page's editor pastes it as blocks), with the joined plain text.
     */
    private void copySelection(RichMessageLayout layout) {
        int start = layout.textCellOffsets.get(textSelection.p0) + textSelection.D0;
        int end = layout.textCellOffsets.get(textSelection.s0) + textSelection.C0;
        ClipboardManager clipboard = (ClipboardManager) getParentActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newHtmlText("label", ((CharSequence) layout.plainTextCache).subSequence(start, end), layout.getSelectedText(start, end)));
        app.util.ClipboardHelper.show(getParentActivity(), "Скопировано в буфер обмена.");
    }

    private TextView bubble(Context context, CharSequence text, View.OnClickListener onClick) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        view.setTextColor(getThemedColor(Theme.key_primaryText));
        view.setBackgroundColor(getThemedColor(Theme.key_windowBackgroundWhite));
        view.setPadding(AndroidUtilities.dp(10), AndroidUtilities.dp(6), AndroidUtilities.dp(10), AndroidUtilities.dp(6));
        if (onClick != null) {
            view.setOnClickListener(onClick);
        }
        return view;
    }

    /** A tap on a document: an office file is offered to the office editor; else, or when the user picks the download, it opens. */
    public void openDocument(MessageObject message) {
        if (!KodDelaOfficeActivity.offerEditChoice(getParentActivity(), message, false, () -> openDocument(message))) {
            openFile(message);
        }
    }

    /** Plays a voice message or a video or opens a document, once its file is here: it is downloaded first. */
    public void openFile(MessageObject message) {
        File file = FileLoader.M(message.messageOwner, false, false);
        if (file == null || !file.exists()) {
            openWhenLoaded = message;
            FileLoader.getInstance(currentAccount).W(message.getDocument(), message, 1, 0);
        } else if (message.D == MessageObject.TYPE_VIDEO) {
            playVideo(message, file);
        } else if (!message.n4()) {
            AndroidUtilities.openDocument(file, message.I0(), message.getDocument().mime_type, getParentActivity(), null, false);
        } else {
            if (player != null) {
                player.release();
            }
            player = new MediaPlayer();
            try {
                player.setDataSource(file.getPath());
                player.prepare();
                player.start();
            } catch (Exception e) {
                player.release();
                player = null;
                android.widget.Toast.makeText(getParentActivity(), "Не удалось воспроизвести голосовое сообщение", android.widget.Toast.LENGTH_SHORT).show();
            }
        }
    }

    public TLRPC.User j() {
        return currentUser;
    }

    /** The dialog id the chat sends to. */
    public long a() {
        return dialogId;
    }

    public long getTopicId() {
        return topicId;
    }

    public MessageSender getSendMessagesHelper() {
        return MessageSender.getInstance(currentAccount);
    }

    public NotificationsController getNotificationsController() {
        return NotificationsController.getInstance(currentAccount);
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(ru.koddela.telegram.demo.R.drawable.ic_ab_back);
        actionBar.setTitle(e != null ? e.title : currentUser != null ? currentUser.first_name : null);
        actionBar.setActionBarMenuOnItemClick(new MenuItemClickListener() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                } else {
                    onMenuItemClick(id);
                }
            }
        });
        createMenu();
        FrameLayout layout = new FrameLayout(context);
        layout.setBackgroundColor(getThemedColor(Theme.key_windowBackground));
        messagesLayout = new LinearLayout(context);
        messagesLayout.setOrientation(LinearLayout.VERTICAL);
        messagesLayout.setPadding(0, 0, 0, AndroidUtilities.dp(52));
        ScrollView scroll = new ScrollView(context);
        scroll.addView(messagesLayout);
        scroll.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
            if (y == 0 && oldY > 0) {
                loadHistory(true);
            }
        });
        layout.addView(scroll, new FrameLayout.LayoutParams(-1, -1, Gravity.TOP));
        emptyView = new TextView(context);
        emptyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        emptyView.setTextColor(getThemedColor(Theme.key_secondaryText));
        emptyView.setText(TextUtils.isEmpty(searchHashtag) ? "Сообщений пока нет" : searchHashtag);
        layout.addView(emptyView, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        k0 = new ChatInputView(context, this);
        layout.addView(k0, new FrameLayout.LayoutParams(-1, AndroidUtilities.dp(52), Gravity.BOTTOM));
        X3 = new UndoView(context);
        layout.addView(X3, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        fragmentView = layout;
        updateMuteState(false);
        searchBar = null;
        messages.clear();
        oldestShown = false;
        loadHistory(false);
        return layout;
    }

    /** Sends text to this chat, as a reply to O5 when set; text of only spaces is not sent. */
    public void Bb(CharSequence text, boolean notify) {
        if (text == null || TextUtils.getTrimmedLength(text) == 0) {
            return;
        }
        getSendMessagesHelper().sendMessage(SendMessageParams.of(text.toString(), dialogId, O5, w4, null, false, null, null, null, notify, 0, 0, null, false));
        C9(false);
    }

    /** Drops the reply and quote once a message went. */
    public void C9(boolean animated) {
        O5 = null;
        Q5 = null;
    }

    /** Hides the keyboard and closes the attach panel before sending a file. */
    public void D8() {
        if (k0 != null) {
            AndroidUtilities.hideKeyboard(k0);
        }
    }

    /** The quick reply shortcut the chat sends into, or null. */
    public String X8() {
        return null;
    }

    /** Prepares the undo bar for a notice. */
    public void g8() {
        if (X3 != null) {
            X3.setVisibility(View.VISIBLE);
        }
    }

    public void setSearchHashtag(String hashtag) {
        searchHashtag = hashtag;
        if (emptyView != null) {
            emptyView.setText(hashtag);
        }
        if (searchCallback != null) {
            searchCallback.onSearchResult(messagesLayout != null ? messagesLayout.getChildCount() : 0);
        }
    }

    /** Sends the text (a CharSequence target) at the given date instead of now. */
    public void scheduleAt(Object target, int date, boolean notify) {
        if (target instanceof CharSequence) {
            getSendMessagesHelper().sendMessage(SendMessageParams.of(target.toString(), dialogId, O5, w4, null, false, null, null, null, notify, date, 0, null, false));
        }
    }

    public void updateMuteState(boolean animated) {
        muted = getMessagesController().isDialogMuted(dialogId, topicId, null);
        updateTitleIcons(animated);
    }

    /** Under the chat's name: the members of a group or channel, and "без звука" when it is muted. */
    public void updateTitleIcons(boolean animated) {
        String members = e != null && e.participants_count > 0 ? LocaleController.formatPluralString(e.participants_count, "Members") : null;
        String status = members != null && muted ? members + ", без звука" : muted ? "без звука" : members;
        if (actionBar != null) {
            actionBar.setSubtitle(status);
        }
        if (searchBar != null) {
            searchBar.setSubtitle(status);
        }
    }

    /** Size of the avatar in the title, for its round outline. */
    public int aa() {
        return AndroidUtilities.dp(42);
    }

    public int R9() {
        return AndroidUtilities.dp(42);
    }

    /** A reaction was picked for a message on its reactions strip: sends it (big when locked). */
    public void onReactionSelected(View cell, MessageObject message, ReactionsContainer container, View from, float x, float y,
                                   reactions.ResultCallback reaction, boolean fromDoubleTap, boolean big, boolean addToRecent, boolean withoutAnimation) {
        if (message == null || reaction == null) {
            return;
        }
        TLRPC.TL_messages_sendReaction req = new TLRPC.TL_messages_sendReaction();
        req.peer = getMessagesController().getInputPeer(dialogId);
        req.msg_id = message.getId();
        req.big = big;
        req.add_to_recent = addToRecent;
        if (reaction.documentId != 0) {
            TLRPC.TL_reactionCustomEmoji custom = new TLRPC.TL_reactionCustomEmoji();
            custom.document_id = reaction.documentId;
            req.reaction.add(custom);
        } else {
            TLRPC.TL_reactionEmoji emoji = new TLRPC.TL_reactionEmoji();
            emoji.emoticon = reaction.emoticon;
            req.reaction.add(emoji);
        }
        getConnectionsManager().sendRequest(req, null);
    }

    public BaseMessageCell findCell(int messageId, boolean visibleOnly) {
        for (int a = 0; messagesLayout != null && a < messagesLayout.getChildCount(); a++) {
            View child = messagesLayout.getChildAt(a);
            if (child instanceof BaseMessageCell && ((BaseMessageCell) child).getMessageId() == messageId) {
                return (BaseMessageCell) child;
            }
        }
        return null;
    }

    public MessageCell findCellFor(TL_wallet.walletTransaction transaction) {
        for (int a = 0; messagesLayout != null && a < messagesLayout.getChildCount(); a++) {
            View child = messagesLayout.getChildAt(a);
            if (child instanceof MessageCell && WalletAccount.matchesTransaction(((MessageCell) child).getMessageObject(), transaction)) {
                return (MessageCell) child;
            }
        }
        return null;
    }

    private final java.util.ArrayList<Runnable> whenVisible = new java.util.ArrayList<>();
    private boolean fullyVisible;

    /** Runs the task once the chat is on screen after its opening, at once if it already is. */
    public void whenFullyVisible(Runnable task) {
        if (fullyVisible) {
            task.run();
        } else {
            whenVisible.add(task);
        }
    }

    @Override
    public void onBecomeFullyVisible() {
        super.onBecomeFullyVisible();
        fullyVisible = true;
        java.util.ArrayList<Runnable> tasks = new java.util.ArrayList<>(whenVisible);
        whenVisible.clear();
        for (Runnable task : tasks) {
            task.run();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        fullyVisible = false;
    }

    /** The menu of an inline button of a message: open it, or copy its link. */
    public void showButtonMenu(BaseMessageCell cell, MessageObject message, org.telegram.ui.Components.PreviewSource source, View view,
                               float x, float y, buttons.InlineButton button, boolean fromKeyboard, boolean longPress, boolean secondary, boolean animated) {
        if (button == null || button.button == null || getParentActivity() == null) {
            return;
        }
        String url = button.button.url;
        if (!longPress) {
            if (url != null) {
                browser.LinkOpener.openUri(getParentActivity(), android.net.Uri.parse(url), true, false);
            }
            return;
        }
        CharSequence[] items = url != null ? new CharSequence[]{"Открыть", "Копировать ссылку"} : new CharSequence[]{button.button.text};
        new org.telegram.ui.ActionBar.AlertDialog.Builder(getParentActivity())
                .setTitle(button.button.text)
                .setItems(items, (dialog, which) -> {
                    if (url == null) {
                        return;
                    }
                    if (which == 0) {
                        browser.LinkOpener.openUri(getParentActivity(), android.net.Uri.parse(url), true, false);
                    } else {
                        app.util.ClipboardHelper.copy(getParentActivity(), url);
                    }
                })
                .show();
    }

    /**
     * The chat's ⋮ menu; the QR code where the user or chat has a public link (in one's own chat,
     * one's own link), boosts for a channel or supergroup, communities for a group.
     */
    private void createMenu() {
        ActionBarMenuItem other = actionBar.createMenu().addItem(0, ru.koddela.telegram.demo.R.drawable.ic_ab_other);
        other.addSubItem(1, "Уведомления");
        other.addSubItem(2, "Поиск");
        if (e != null ? ChatObject.K(e, false) != null : currentUser != null && (UserObject.getUsername(currentUser) != null || currentUser.self)) {
            other.addSubItem(4, "QR-код");
        }
        if (ChatObject.isChannel(e)) {
            other.addSubItem(5, "Бусты");
        }
        if (e != null && !e.broadcast) {
            other.addSubItem(6, "Сообщества");
        }
    }

    public void onMenuItemClick(int id) {
        Bundle args = new Bundle();
        switch (id) {
            case 1 -> showMuteMenu();
            case 2 -> openSearch();
            case 4 -> {
                if (e != null) {
                    args.putLong("chat_id", e.id);
                } else {
                    args.putLong("user_id", dialogId);
                }
                presentFragment(new ShareLinkFragment(args));
            }
            case 5 -> showBoosts();
            case 6 -> {
                args.putLong("dialog_id", dialogId);
                presentFragment(new LinkedCommunitiesFragment(args));
            }
        }
    }

    /** The mute menu: notifications off for a while or for good, back on, the sound, the settings. */
    public void showMuteMenu() {
        BottomSheetBuilder menu = BottomSheetBuilder.make(this, actionBar);
        MuteMenuDelegate delegate = new MultiTypeHolder(30, menu, this);
        if (getMessagesController().isDialogMuted(dialogId, topicId, null)) {
            menu.add(0, "Включить уведомления", () -> {
                getNotificationsController().muteDialog(dialogId, topicId, false);
                delegate.onMuteToggle();
            }, false);
        } else {
            menu.add(0, "Отключить на 1 час", () -> delegate.onMuteFor(3600), false);
            menu.add(0, "Отключить на 8 часов", () -> delegate.onMuteFor(8 * 3600), false);
            menu.add(0, "Отключить на 2 дня", () -> delegate.onMuteFor(2 * 86400), false);
            menu.add(0, "Отключить навсегда", () -> {
                getNotificationsController().muteDialog(dialogId, topicId, true);
                delegate.onMuteToggle();
            }, true);
        }
        boolean sound = getMessagesController().notificationPrefs.getBoolean("sound_enabled_" + DialogKeys.keyFor(dialogId, topicId, false), true);
        menu.add(0, sound ? "Выключить звук" : "Включить звук", delegate::onSoundToggle, false);
        menu.add(0, "Настроить", delegate::onOpenSettings, false);
        menu.show();
    }

    /** Opens the search bar over the chat's bar: the messages that do not hold the typed text are hidden. */
    public void openSearch() {
        showSearchBar().openSearch(true, false);
    }

    /**
     * Shows the bar that covers the chat's own while it searches or while messages are picked: the
     * chat's name and status as its title, the message search, and the action mode that counts the
     * picked messages and copies them.
     */
    public SearchActionBar showSearchBar() {
        if (searchBar == null) {
            searchBar = new SearchActionBar(getParentActivity(), getResourceProvider());
            searchBar.setOccupyStatusBar(false);
            searchBar.setBackgroundColor(getThemedColor(Theme.key_actionBarBackground));
            searchBar.setBackButtonImage(ru.koddela.telegram.demo.R.drawable.ic_ab_back);
            searchBar.setTitle(actionBar.getTitle());
            searchBar.setSearchFieldHint("Поиск сообщений");
            SearchMenuItem item = new SearchMenuItem(getParentActivity(), searchBar.ensureMenu(), 1, ru.koddela.telegram.demo.R.drawable.outline_header_search);
            searchBar.menu.addView(item);
            searchBar.setSearchItem(item.setSearchListener(new SearchListener() {
                @Override
                public void onTextChanged(EditText field) {
                    filterMessages(field.getText().toString());
                }

                @Override
                public void onSearchClosed() {
                    filterMessages("");
                    if (!searchBar.isActionModeShown()) {
                        searchBar.setVisibility(View.GONE);
                    }
                }
            }));
            searchBar.ensureActionMode().addItem(10, ru.koddela.telegram.demo.R.drawable.msg_copy).setContentDescription("Копировать");
            searchBar.setActionBarMenuOnItemClick(new MenuItemClickListener() {
                @Override
                public void onItemClick(int id) {
                    if (id == -1) {
                        searchBar.closeSearch(true);
                    } else if (id == 10) {
                        copySelectedMessages();
                    }
                }
            });
            actionBar.addView(searchBar, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
            updateTitleIcons(false);
        }
        searchBar.setVisibility(View.VISIBLE);
        return searchBar;
    }

    /** A long press picks the message, or drops it when picked; the action mode shows how many are picked. */
    public boolean toggleSelection(MessageObject message, View cell) {
        if (!selectedMessages.remove(message)) {
            selectedMessages.add(message);
        }
        cell.setBackgroundColor(selectedMessages.contains(message) ? Theme.multAlpha(0.15f, getThemedColor(Theme.key_accent)) : 0);
        if (selectedMessages.isEmpty()) {
            searchBar.hideActionMode();
        } else {
            showSearchBar().setActionModeCount(selectedMessages.size(), true);
            searchBar.showActionMode();
        }
        return true;
    }

    /** Copies the texts of the picked messages, in the chat's order, and leaves the action mode. */
    public void copySelectedMessages() {
        StringBuilder text = new StringBuilder();
        for (MessageObject message : messages) {
            if (selectedMessages.contains(message) && !TextUtils.isEmpty(message.messageOwner.message)) {
                text.append(text.length() > 0 ? "\n" : "").append(message.messageOwner.message);
            }
        }
        app.util.ClipboardHelper.copy(getParentActivity(), text.toString());
        searchBar.hideActionMode();
    }

    /** Shows only the messages whose text holds the query; all of them for an empty one. */
    public void filterMessages(String query) {
        String q = query.toLowerCase(Locale.ROOT);
        for (int a = 0; a < messagesLayout.getChildCount(); a++) {
            String text = messages.get(a).messageOwner.message;
            boolean match = q.isEmpty() || text != null && text.toLowerCase(Locale.ROOT).contains(q);
            messagesLayout.getChildAt(a).setVisibility(match ? View.VISIBLE : View.GONE);
        }
    }

    /** The boosts sheet of a group or channel: boosts the account gave to other chats can move here. */
    public void showBoosts() {
        getConnectionsManager().sendRequest(new TL_stories.TL_premium_getMyBoosts(), (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            if (response instanceof TL_stories.TL_premium_myBoosts && getParentActivity() != null) {
                TL_stories.TL_premium_myBoosts res = (TL_stories.TL_premium_myBoosts) response;
                getMessagesController().putUsers(res.users, false);
                getMessagesController().putChats(res.chats, false);
                showDialog(new ChatBoostsSheet(this, res, e));
            }
        }));
    }

    /** A video message: its picture, play / pause, and the button that sends it to the floating window. */
    private View videoCell(Context context, MessageObject message) {
        LinearLayout video = new LinearLayout(context);
        video.setOrientation(LinearLayout.VERTICAL);
        TextureView texture = new TextureView(context);
        texture.setTag("video");
        video.addView(texture, new LinearLayout.LayoutParams(AndroidUtilities.dp(240), AndroidUtilities.dp(135)));
        video.addView(bubble(context, String.format(Locale.ROOT, "▶ Видео, %d:%02d", (int) message.L0() / 60, (int) message.L0() % 60), v -> openFile(message)));
        video.addView(bubble(context, "В окне", v -> openPip(message)));
        return video;
    }

    /** Plays the video in its message, or pauses or resumes the one playing. */
    public void playVideo(MessageObject message, File file) {
        if (videoMessage == message) {
            if (videoPlayer.isPlaying()) {
                videoPlayer.pause();
            } else {
                videoPlayer.play();
            }
            return;
        }
        if (pip != null) {
            pip.close();
        }
        if (videoPlayer == null) {
            videoPlayer = new VideoPlayer();
        }
        videoMessage = message;
        BaseMessageCell cell = findCell(message.getId(), true);
        videoPlayer.setTextureView(cell == null ? null : cell.findViewWithTag("video"));
        videoPlayer.preparePlayer(Uri.fromFile(file));
        videoPlayer.play();
    }

    /** Sends the playing video to the floating window; once the window closes the video goes on in its message. */
    public void openPip(MessageObject message) {
        if (videoMessage != message || pip != null) {
            return;
        }
        ui.pip.VideoPlayer floating = new ui.pip.VideoPlayer(videoPlayer);
        for (TLRPC.DocumentAttribute attribute : message.getDocument().attributes) {
            if (attribute instanceof TLRPC.TL_documentAttributeVideo) {
                floating.setVideoSize(((TLRPC.TL_documentAttributeVideo) attribute).w, ((TLRPC.TL_documentAttributeVideo) attribute).h);
            }
        }
        pip = new PipManager(LaunchActivity.tracker, floating);
        pip.onClosed = () -> {
            pip = null;
            BaseMessageCell cell = findCell(message.getId(), true);
            TextureView texture = cell == null ? null : cell.findViewWithTag("video");
            if (texture != null && texture.getSurfaceTexture() != null) {
                videoPlayer.onSurfaceTextureAvailable(texture.getSurfaceTexture(), texture.getWidth(), texture.getHeight());
            }
        };
        pip.open(getParentActivity());
        pip.controller.textureHolder.listener = videoPlayer;
    }
}
