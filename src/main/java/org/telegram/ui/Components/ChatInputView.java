/*
 * Builds a chat's input row: a text field flanked by icon buttons and wired to the ChatFragment it
 * belongs to. Send hands the field's text to the chat and clears the field. The mic records audio
 * only while it is held. The composer, sticker and emoji buttons each open a sheet through
 * chat.showDialog(). The sticker sheet sends a tapped sticker, searches on the keyboard action and
 * can add sets through a server request. The emoji sheet writes a picked emoji into the field over
 * its selection.
 */
package org.telegram.ui.Components;

import android.Manifest;
import android.content.Context;
import android.util.LongSparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cyrimex.TimeFormat;
import app.media.ChatConstants;
import app.media.ChooserPanelView;
import app.stickers.StickerAdapter;
import app.stickers.StickerSearchPanel;
import app.stickers.StickerThumbView;
import app.telemetry.PermissionHelper;
import app.ui2.DispatchAdapter;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MediaController;
import org.telegram.messenger.SendMessageParams;
import org.telegram.messenger.StickersController;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ChatFragment;

import ru.koddela.telegram.demo.R;

/**
 * The message input of a chat: the emoji chooser's button, the field, and after it the article
 * composer, the sticker-set search, the microphone, held to record a voice message, and the send
 * button.
 */
public class ChatInputView extends FrameLayout {
    public final InputField inputView;
    public final ChatFragment chat;
    public final ImageView emojiButton, composerButton, stickerButton, micButton, sendButton;

    public ChatInputView(Context context, ChatFragment chat) {
        super(context);
        this.chat = chat;
        inputView = new InputField(context);
        LayoutParams field = new LayoutParams(-1, -1);
        field.leftMargin = AndroidUtilities.dp(44);
        // Leaves 176dp for the four buttons stacked 44dp apart from the end edge.
        field.rightMargin = AndroidUtilities.dp(176);
        addView(inputView, field);
        emojiButton = button(context, R.drawable.emoji_tabs_faves, "Эмодзи", 0);
        ((LayoutParams) emojiButton.getLayoutParams()).gravity = Gravity.START;
        emojiButton.setOnClickListener(v -> openEmoji());
        composerButton = button(context, R.drawable.msg_edit, "Статья", 3);
        composerButton.setOnClickListener(v -> openComposer());
        stickerButton = button(context, R.drawable.msg_emoji_recent, "Стикеры", 2);
        stickerButton.setOnClickListener(v -> openStickers());
        sendButton = button(context, R.drawable.send_plane_24, "Отправить", 0);
        // The accent tint replaces the gray tint that button() gave it.
        sendButton.setColorFilter(Theme.getColor(Theme.key_accent, chat.getResourceProvider()));
        sendButton.setOnClickListener(v -> send());
        micButton = button(context, R.drawable.msg_voicechat, "Голосовое сообщение", 1);
        // Returning true takes the whole gesture, so the up or cancel events reach this listener
        // and stop recording.
        micButton.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (PermissionHelper.hasPermission(Manifest.permission.RECORD_AUDIO)) {
                    MediaController.getInstance().startRecording(context, chat.getCurrentAccount(), chat.dialogId);
                } else {
                    // The grant callback is empty, so after a grant the user has to press again to
                    // record.
                    PermissionHelper.requestPermissionsNow(new String[]{Manifest.permission.RECORD_AUDIO}, granted -> {});
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // Called on every release, even when the press only asked for permission.
                MediaController.getInstance().stopRecording();
            }
            return true;
        });
    }

    private ImageView button(Context context, int icon, String name, int fromEnd) {
        ImageView button = new ImageView(context);
        button.setImageResource(icon);
        button.setScaleType(ImageView.ScaleType.CENTER);
        button.setColorFilter(Theme.getColor(Theme.key_windowBackgroundWhiteGrayIcon, chat.getResourceProvider()));
        button.setContentDescription(name);
        LayoutParams params = new LayoutParams(AndroidUtilities.dp(44), -1, Gravity.END);
        // Places the button by its slot from the end: 0 is the edge, 1 is 44dp in, and so on,
        // which gives send, mic, stickers and composer from right to left.
        params.rightMargin = AndroidUtilities.dp(44) * fromEnd;
        addView(button, params);
        return button;
    }

    public InputField getInputView() {
        return inputView;
    }

    public void setFieldText(CharSequence text) {
        inputView.setText(text);
    }

    /** Sends the field's text to the chat and clears the field; an empty field, or one of only spaces, sends nothing. */
    public void send() {
        // Whatever Bb does with the text, the field is cleared right after.
        chat.Bb(inputView.getText().toString(), true);
        setFieldText("");
    }

    /** The rich-message composer over the chat; what it builds is sent to the chat. */
    public void openComposer() {
        chat.showDialog(new TimeFormat(getContext(), chat.getCurrentAccount(), chat.getResourceProvider(), message -> {
            // A message with empty text for this dialog. The composer's result rides in
            // richMessage.
            SendMessageParams params = SendMessageParams.of("", chat.dialogId, chat.O5, chat.w4, null, false, null, null, null, true, 0, 0, null, false);
            params.richMessage = (TL_iv.RichMessage) message;
            chat.getSendMessagesHelper().sendMessage(params);
        }));
    }

    /** The sticker search: a field and the grid of what it finds, the sets each with their add button. */
    public void openStickers() {
        Context context = getContext();
        // Starts loading the account's stickers before the sheet is built.
        StickersController.getInstance(chat.getCurrentAccount()).loadStickers();
        ProgressDialogHolder source = new ProgressDialogHolder();
        StickerAdapter adapter = new StickerAdapter(context, source, new TLRPC.StickerSetCovered[5], new LongSparseArray(), new LongSparseArray(), chat.getResourceProvider());
        // The add button of a found set goes through installStickerSet, which refreshes this same
        // adapter.
        source.delegate = (set, trackAsInstalled) -> installStickerSet(adapter, set);
        // The adapter and the GridLayoutManager below take the same column count, so the span
        // sizes match the grid.
        adapter.lastSpanCount = source.getColumnCount();
        // The installed sets that match the query come first, then the stickers of an emoji typed as
        // the query as loose stickers, then the sets found.
        StickerSearchPanel stickers = new StickerSearchPanel(context, chat.getCurrentAccount(), chat.getResourceProvider(), found -> adapter.f());
        stickers.grid = adapter;
        adapter.groups.add(stickers.foundStickers);
        GridLayoutManager layout = new GridLayoutManager(source.getColumnCount());
        layout.spanSizeLookup = adapter.spanHelper;
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(layout);
        list.setAdapter(adapter);
        BottomSheet sheet = new BottomSheet(chat.getCurrentAccount(), context, chat.getResourceProvider(), false);
        // A sticker tapped goes to the chat, and the sheet closes.
        list.setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof StickerThumbView) {
                    // Set each time a sticker view is added to the list. A tap sends that view's
                    // sticker to the dialog and closes the sheet.
                    child.setOnClickListener(v -> {
                        SendMessageParams params = SendMessageParams.of("", chat.dialogId, chat.O5, chat.w4, null, false, null, null, null, true, 0, 0, null, false);
                        chat.getSendMessagesHelper().sendSticker(params, ((StickerThumbView) v).getSticker());
                        sheet.dismiss();
                    });
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        EditTextBoldCursor field = new EditTextBoldCursor(context, chat.getResourceProvider());
        field.setHint("Поиск стикеров");
        field.setSingleLine(true);
        field.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        field.setOnEditorActionListener((v, action, event) -> {
            // Any editor action searches. A blank query after trimming is ignored, and the action
            // is still consumed.
            String query = field.getText().toString().trim();
            if (!query.isEmpty()) {
                stickers.search(query);
                // One query drives both the sticker search and the set search.
                adapter.spanHelper.searchSets(query);
            }
            return true;
        });
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(field, new LinearLayout.LayoutParams(-1, AndroidUtilities.dp(48)));
        page.addView(list, new LinearLayout.LayoutParams(-1, AndroidUtilities.dp(360)));
        sheet.setCustomView(page);
        chat.showDialog(sheet);
    }

    /**
     * The emoji chooser: the emoji before a keyword is typed, then those found for it; the one picked
     * goes into the field at the cursor, to be sent with the text.
     */
    public void openEmoji() {
        ChatConstants sheet = new ChatConstants(chat.getCurrentAccount(), getContext(), chat.getResourceProvider());
        sheet.panelExpanded = true;
        ChooserPanelView panel = new ChooserPanelView(sheet, getContext());
        panel.setMode(0);
        DispatchAdapter field = new DispatchAdapter(this, 0);
        sheet.onPicked = item -> {
            if (item instanceof String) {
                // The start is clamped to 0 for when there is no cursor, and the end is kept at or
                // after the start. With the cursor at 3, 0 characters are replaced at 3. With 2..6
                // selected, 4 characters are replaced.
                int start = Math.max(0, inputView.getEditText().getSelectionStart()), end = Math.max(start, inputView.getEditText().getSelectionEnd());
                field.replaceText(start, end - start, (String) item, true);
            }
        };
        sheet.setCustomView(panel);
        panel.getLayoutParams().height = AndroidUtilities.dp(360);
        chat.showDialog(sheet);
    }

    /** Adds the set to the account's sets on the server; the grid then shows it as added. */
    private void installStickerSet(StickerAdapter adapter, TLRPC.StickerSetCovered set) {
        // Names the set by its id and access hash from the found set.
        TLRPC.TL_messages_installStickerSet req = new TLRPC.TL_messages_installStickerSet();
        req.stickerset = new TLRPC.TL_inputStickerSetID();
        req.stickerset.id = set.set.id;
        req.stickerset.access_hash = set.set.access_hash;
        int account = chat.getCurrentAccount();
        // The reply is handled on the UI thread because it updates the adapter.
        ConnectionsManager.getInstance(account).sendRequest(req, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            // Only a success result reloads the set through l0 and refreshes the grid. Errors and
            // other results leave it as it was.
            if (response instanceof TLRPC.TL_messages_stickerSetInstallResultSuccess) {
                StickersController.getInstance(account).l0(req.stickerset, 0, false, true, loaded -> adapter.f());
            }
        }));
    }
}
