/*
 * Robolectric tests that open the chat with a bot from the chat list and check how each kind of
 * message is listed and handled. The kinds covered are text being sent, rich messages with partial
 * loading, text selection and an embed, a widget run by the widget engine service, documents
 * opened in the office editor, voice messages, a wallet transfer, a video sticker and older
 * history loading. signIn binds the widget engine's service to the application, moves the system
 * clock forward and fills the bot's history with six messages. openChat enters the program, taps
 * the bot's row and waits for the first page of rows, and the helpers lay out and draw the window
 * at 1080×1920 or send raw touch events to a view or through the window root. signOut finishes an
 * open chat and removes the users, histories, widget cache entry, transcription preference and
 * chat-list entries the tests add.
 */
package org.telegram.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;
import org.telegram.messenger.AccountManager;
import org.telegram.messenger.BlockItem;
import org.telegram.messenger.FileLoader;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.NotificationDelegate;
import org.telegram.messenger.RichMessageView;
import org.telegram.messenger.UserConfigStore;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.server.ChatServer;
import org.telegram.tgnet.server.MessengerServer;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.Cells.BaseMessageCell;
import org.telegram.ui.Cells.DialogCell;
import org.telegram.ui.Cells.MessageCell;
import org.telegram.ui.Cells.TextCell;
import org.telegram.ui.Components.EmbedBlockItem;
import org.telegram.ui.Components.WidgetView;
import org.telegram.ui.Components.WidgetViewDelegate;
import org.telegram.ui.koddela.KodDelaOfficeActivity;
import org.telegram.ui.koddela.KodDelaTelegramRoute;
import org.telegram.utils.twidget.QueryLimiter;
import org.telegram.utils.twidget.WidgetCache;
import org.telegram.utils.twidget.WidgetEngineManager;
import org.telegram.utils.twidget.WidgetEngineService;

import app.ui2.EngineConnection;
import standin.PrivateServiceStandIn;
import testsupport.Program;

/** A chat opened from the chat list: its history from the server, each message in its own kind of cell. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Read once when the class loads, so all the tests and the server state below use the account
     * selected at that moment.
     */
    private static final int ACCOUNT = UserConfigStore.selectedAccount;
    private static final long SELF = 5100, BOT = 5101, OLGA = 5102;
    /**
     * The per-account server state whose users and files maps the tests fill and read.
     */
    private final MessengerServer.State server = MessengerServer.state(ACCOUNT);

    /**
     * Any user that is not the signed-in one is marked as a bot, the second chat's user included.
     */
    private static TLRPC.User user(long id, String name, boolean self) {
        TLRPC.User u = new TLRPC.TL_user();
        u.id = id;
        u.first_name = name;
        u.self = self;
        u.bot = !self;
        return u;
    }

    /**
     * Appends a message to the bot's history with the bot as peer. out decides the sender: the
     * signed-in user when true, the bot otherwise.
     */
    private TLRPC.Message message(int id, boolean out) {
        TLRPC.Message m = new TLRPC.TL_message();
        m.id = id;
        m.out = out;
        m.peer_id = new TLRPC.TL_peerUser();
        m.peer_id.user_id = BOT;
        m.from_id = new TLRPC.TL_peerUser();
        m.from_id.user_id = out ? SELF : BOT;
        ChatServer.history(ACCOUNT, BOT).add(m);
        return m;
    }

    /**
     * Adds an incoming message with a document whose id is 9000 plus the message id (message 4
     * gets 9004) and whose size is the data's length. The filename attribute comes first and the
     * optional extra attribute after it. The bytes are stored in server.files under the document
     * id, which the office test later compares against.
     */
    private TLRPC.Message file(int id, String name, String mime, byte[] data, TLRPC.DocumentAttribute extra) {
        TLRPC.Message m = message(id, false);
        TLRPC.TL_document d = new TLRPC.TL_document();
        d.id = 9000 + id;
        d.size = data.length;
        d.mime_type = mime;
        TLRPC.DocumentAttribute attribute = new TLRPC.TL_documentAttributeFilename();
        attribute.file_name = name;
        d.attributes.add(attribute);
        if (extra != null) d.attributes.add(extra);
        server.files.put(d.id, data);
        m.media = new TLRPC.TL_messageMediaDocument();
        m.media.document = d;
        return m;
    }

    /**
     * The state a sign-in leaves: the messenger user, and a chat with a bot that holds a text, a rich
     * message, a widget, a document, a voice message and a transfer the user sent.
     */
    @Before
    public void signIn() {
        // What the system does for the widget engine's service: its binder goes to the app that binds
        // it (the engine manager binds with the context it was first given, here the first test's).
        IBinder binder = Robolectric.buildService(WidgetEngineService.class).create().get().onBind(null);
        // The manager keeps the context it was first given, so the binder is registered on that
        // application when there is one and on the current test's otherwise.
        WidgetEngineManager manager = WidgetEngineManager.INSTANCE;
        Application app = manager.context != null ? (Application) manager.context : RuntimeEnvironment.getApplication();
        ComponentName engine = new ComponentName(app, WidgetEngineService.class);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(engine, binder);
        // Only a connection that exists but has no service yet is handed the binder directly; one
        // that already holds a service is left as it is.
        if (manager.connection != null && manager.connection.service == null) manager.connection.onServiceConnected(engine, binder);
        // A device has been up for more than the second the engine's frame limit looks back on.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        TLRPC.User self = user(SELF, "Вера", true), bot = user(BOT, "Бухгалтер", false);
        server.users.put(SELF, self);
        server.users.put(BOT, bot);
        UserConfigStore.getInstance(ACCOUNT).setCurrentUser(self);
        // Message 1 is the text the history test expects in the first row.
        message(1, false).message = "Добрый день! Отчёт готов.";
        TL_iv.RichMessage rich = new TL_iv.RichMessage();
        TL_iv.pageBlockHeading1 heading = new TL_iv.pageBlockHeading1();
        heading.text = plain("Итоги квартала");
        TL_iv.pageBlockBlockquote quote = new TL_iv.pageBlockBlockquote();
        quote.text = plain("Выручка выросла");
        rich.blocks.add(heading);
        rich.blocks.add(quote);
        // A heading and a quote, which the history test expects as two laid-out items.
        message(2, false).rich_message = rich;
        TLRPC.TL_messageMediaWidget widget = new TLRPC.TL_messageMediaWidget();
        // The widget is carried by message 3, so its cache entry is keyed by the account, message
        // id 3 and the bot, the same key signOut removes.
        widget.widget_id = 77;
        widget.payload = "render()".getBytes(StandardCharsets.UTF_8);
        widget.chat_data = "{\"balance\":12}";
        message(3, false).media = widget;
        // The document holds 13 UTF-8 bytes: 3 for «PK » and 2 for each of the five Cyrillic
        // letters. The office test expects these bytes to reach the editor unchanged.
        file(4, "Отчёт.docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "PK отчёт".getBytes(StandardCharsets.UTF_8), null);
        TLRPC.TL_documentAttributeAudio voice = new TLRPC.TL_documentAttributeAudio();
        voice.voice = true;
        // A 5-second voice note, which the play button labels «0:05».
        voice.duration = 5;
        file(5, "voice.ogg", "audio/ogg", new byte[]{'O', 'g', 'g', 'S', 1, 2, 3}, voice);
        TLRPC.TL_messageActionGramTransfer transfer = new TLRPC.TL_messageActionGramTransfer();
        // The card is expected to show this amount as «–1.5 TON», with the minus of a transfer the
        // user sent.
        transfer.amount = 1_500_000_000L;
        transfer.peer_address = "UQbot0000000000000000000000000000000000000000001";
        transfer.comment = "за отчёт";
        // Message 6 is outgoing, so its sender is the signed-in user.
        message(6, true).action = transfer;
    }

    private static TL_iv.textPlain plain(String text) {
        TL_iv.textPlain t = new TL_iv.textPlain();
        t.text = text;
        return t;
    }

    @After
    public void signOut() throws ReflectiveOperationException {
        // Only a chat on top is finished; the chat list itself stays.
        if (LaunchActivity.getLastFragment() instanceof ChatFragment) LaunchActivity.getLastFragment().finishFragment();
        Program.idle();
        // Drops the widget's cache entry so the next test's widget starts without a stored frame
        // or state.
        WidgetCache.widgets.remove(WidgetCache.makeKey(ACCOUNT, 3, BOT));
        // The transcription test sets this preference; removing it restores the default for the
        // next test.
        LaunchActivity.instance.getSharedPreferences("kod_dela_transcription", 0).edit().remove("telegram").commit();
        UserConfigStore.getInstance(ACCOUNT).setCurrentUser(null);
        server.users.remove(SELF);
        server.users.remove(BOT);
        // The second chat's user is added by a single test only; Map.remove on an absent key does
        // nothing.
        server.users.remove(OLGA);
        ChatServer.history(ACCOUNT, BOT).clear();
        ChatServer.history(ACCOUNT, OLGA).clear();
        // The chat list of the account as it was: without the chats the program loaded in the test.
        java.lang.reflect.Field dialogs = AccountManager.class.getDeclaredField("dialogs");
        dialogs.setAccessible(true);
        ((java.util.Map<?, ?>) dialogs.get(AccountManager.getInstance(ACCOUNT))).keySet().removeAll(java.util.List.of(BOT, OLGA));
    }

    /** From the start, taps the bot's row in the chat list and waits for its history. */
    private ChatFragment openChat() {
        // The wait is for min(50, history size) rows: 6 for the six messages from signIn, but 50
        // when the history holds 60, since the older ones load only later.
        Program.enter();
        Program.row(BOT).performClick();
        Program.idle();
        ChatFragment chat = (ChatFragment) LaunchActivity.getLastFragment();
        Program.waitUntil(() -> chat.messagesLayout.getChildCount() == Math.min(50, ChatServer.history(ACCOUNT, BOT).size()));
        return chat;
    }

    /** Lays the screen out as a phone would and draws it. */
    private static void draw() {
        // Measuring, laying out and drawing the decor view into a 1080×1920 bitmap runs the views'
        // onDraw code, which the widget and rich message checks depend on.
        View root = LaunchActivity.instance.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        root.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
    }

    /**
     * Each row's first child is the message's content view; for the transfer the row itself is a
     * MessageCell.
     */
    private static View content(ChatFragment chat, int index) {
        return ((ViewGroup) chat.messagesLayout.getChildAt(index)).getChildAt(0);
    }

    /**
     * A depth-first search in child order for the first TextView whose text starts with the
     * prefix, or null when there is none.
     */
    private static TextView find(View root, String prefix) {
        if (root instanceof TextView && String.valueOf(((TextView) root).getText()).startsWith(prefix)) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), prefix);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void chatListShowsTheServersDialogsNewestFirstWithTheirLastMessagesAndARowOpensTheChat() {
        // A second dialog whose single message has a peer but no sender or date.
        server.users.put(OLGA, user(OLGA, "Ольга", false));
        TLRPC.Message text = new TLRPC.TL_message();
        text.id = 7;
        text.message = "Жду отчёт к пятнице";
        text.peer_id = new TLRPC.TL_peerUser();
        text.peer_id.user_id = OLGA;
        ChatServer.history(ACCOUNT, OLGA).add(text);
        Program.enter();
        DialogCell olga = Program.row(OLGA), bot = Program.row(BOT);
        DialogsActivity chats = (DialogsActivity) LaunchActivity.getLastFragment();
        // The second chat's row must sit above the bot's in the list layout.
        assertTrue(chats.listLayout.indexOfChild(olga) < chats.listLayout.indexOfChild(bot));
        assertEquals("Ольга", olga.nameView.getText().toString());
        assertEquals("Жду отчёт к пятнице", olga.messageView.getText().toString());
        assertEquals("Бухгалтер", bot.nameView.getText().toString());
        olga.performClick();
        Program.idle();
        ChatFragment chat = (ChatFragment) LaunchActivity.getLastFragment();
        Program.waitUntil(() -> chat.messagesLayout.getChildCount() == 1);
        // The opened chat is the tapped row's dialog, and its single row shows that dialog's one
        // message.
        assertEquals(OLGA, chat.dialogId);
        assertEquals("Жду отчёт к пятнице", ((TextView) content(chat, 0)).getText().toString());
    }

    @Test
    public void aLinkOfTheProgramsHostFromAnotherAppOpensTheUsersChat() {
        // The link's path is the bot's username, which the program must resolve to the bot's
        // dialog.
        server.users.get(BOT).username = "buhgalter";
        Program.enter();
        Program.openLink("https://link.example/buhgalter");
        Program.waitUntil(() -> LaunchActivity.getLastFragment() instanceof ChatFragment);
        ChatFragment chat = (ChatFragment) LaunchActivity.getLastFragment();
        assertEquals(BOT, chat.dialogId);
        // The opened chat loads the six messages from signIn.
        Program.waitUntil(() -> chat.messagesLayout.getChildCount() == 6);
    }

    @Test
    public void typedTextIsSentWithTheButtonEnterStartsANewLineAndTheFieldIsCleared() {
        ChatFragment chat = openChat();
        ArrayList<Object> errors = new ArrayList<>();
        // Collects the first argument of each send error, so a rejected send would show up in the
        // check at the end.
        NotificationDelegate onError = (id, account, args) -> errors.add(args[0]);
        NotificationCenter.getInstance(ACCOUNT).addObserver(onError, NotificationCenter.messageSendError);
        EditText field = chat.k0.inputView.editText;
        // An empty field, or one of only spaces, sends nothing (the server would answer MESSAGE_EMPTY).
        chat.k0.sendButton.performClick();
        field.setText("   ");
        chat.k0.sendButton.performClick();
        field.setText("Спасибо, получила");
        chat.k0.sendButton.performClick();
        // The field is cleared right after the tap, before the server has answered.
        assertEquals("", field.getText().toString());
        // 7 rows: the six messages plus the one just sent.
        Program.waitUntil(() -> chat.messagesLayout.getChildCount() == 7);
        // The keyboard's Enter starts a new line; the button sends both.
        field.setText("Оплату отправлю завтра");
        // The cursor is moved to the end so the Enter below inserts the line break after the typed
        // text.
        field.setSelection(field.length());
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // The field now reads «Оплату отправлю завтра», a line break, then «утром», which is what
        // the eighth row must show.
        field.append("утром");
        chat.k0.sendButton.performClick();
        assertEquals("", field.getText().toString());
        Program.waitUntil(() -> chat.messagesLayout.getChildCount() == 8);
        // The observer is removed before the check so later notifications cannot add to the list.
        NotificationCenter.getInstance(ACCOUNT).removeObserver(onError, NotificationCenter.messageSendError);
        assertEquals("[]", errors.toString());
        ArrayList<TLRPC.Message> history = ChatServer.history(ACCOUNT, BOT);
        assertEquals(8, history.size());
        // Index 6 is the seventh message, the first text sent, and it must be marked outgoing.
        assertEquals("Спасибо, получила", history.get(6).message);
        assertTrue(history.get(6).out);
        assertEquals("Оплату отправлю завтра\nутром", ((TextView) content(chat, 7)).getText().toString());
        // Back in the chat list, the chat's row shows the last message.
        chat.finishFragment();
        // Back in the list, the bot's row must show the second sent text, line break included.
        Program.waitUntil(() -> "Оплату отправлю завтра\nутром".contentEquals(Program.row(BOT).messageView.getText()));
    }

    @Test
    public void historyIsListedOldestFirstEachKindInItsCell() {
        ChatFragment chat = openChat();
        draw();
        ArrayList<String> kinds = new ArrayList<>();
        // Rows 0 to 5 must carry message ids 1 to 6 in order, so the oldest message is at the top.
        for (int i = 0; i < 6; i++) {
            BaseMessageCell cell = (BaseMessageCell) chat.messagesLayout.getChildAt(i);
            assertEquals(i + 1, cell.getMessageId());
            // A MessageCell row is named by its own class; every other row is named by its content
            // view's class.
            kinds.add(cell instanceof MessageCell ? "MessageCell" : content(chat, i).getClass().getSimpleName());
        }
        // The voice message is laid out as a LinearLayout, and the transfer is drawn by the
        // MessageCell itself.
        assertEquals("[TextView, RichMessageView, WidgetView, TextView, LinearLayout, MessageCell]", kinds.toString());
        assertEquals("Добрый день! Отчёт готов.", ((TextView) content(chat, 0)).getText().toString());
        RichMessageView rich = (RichMessageView) content(chat, 1);
        // The rich message is laid out into its two blocks and has a height after draw.
        assertEquals(2, rich.layout.items.size());
        assertTrue(rich.getMeasuredHeight() > 0);
        // The document row's text starts with a page sign and the file name.
        assertTrue(((TextView) content(chat, 3)).getText().toString().startsWith("📄 Отчёт.docx"));
        MessageCell transfer = (MessageCell) chat.messagesLayout.getChildAt(5);
        assertEquals("–1.5 TON", transfer.walletCard.amountText.layout.getText().toString());
        assertEquals("за отчёт", transfer.walletCard.commentText.layout.getText().toString());
        // The address wraps inside the card (its two lines), not past its edges.
        assertEquals(org.telegram.ui.Wallet.WalletCardView2.getCardWidth() - org.telegram.messenger.AndroidUtilities.dp(24),
                transfer.walletCard.addressText.layout.getWidth());
        // The card is where a transfer flying to the chat lands.
        assertSame(transfer, chat.findCellFor(transaction(1_500_000_000L)));
        // The card's overlay must be attached to the window for the transfer to land on it.
        assertTrue(transfer.card.overlay.isAttachedToWindow());
    }

    @Test
    public void videoStickerShowsAsASticker() {
        // The sticker attribute comes from file() and a video attribute is added after it; message
        // 7, a webm sticker, must then show as a StickerThumbView in row 6.
        file(7, "sticker.webm", "video/webm", new byte[]{1, 2, 3}, new TLRPC.TL_documentAttributeSticker()).media.document.attributes.add(new TLRPC.TL_documentAttributeVideo());
        ChatFragment chat = openChat();
        assertEquals("StickerThumbView", content(chat, 6).getClass().getSimpleName());
    }

    private static void touch(View view, int action, float x, float y) {
        // The down time is 0 and the event time is now; the obtained event is recycled once
        // dispatched.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A touch at x, y of the view as the screen gives it: to the window, through the views above it. */
    private static void touchScreen(View view, int action, float x, float y) {
        // Converts view coordinates to window coordinates and dispatches at the root, so parents
        // such as the ScrollView see the touch first. For example, a view at 40, 300 in the window
        // touched at 10, 20 receives the event at 50, 320.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        touch(view.getRootView(), action, at[0] + x, at[1] + y);
    }

    @Test
    public void longRichMessageOpensWholeWithReadMoreItsTextIsCopiedAndItsEmbedOpensItsLink() {
        TL_iv.RichMessage report = new TL_iv.RichMessage();
        // Fourteen paragraphs, «Раздел 1» to «Раздел 14».
        for (int i = 1; i <= 14; i++) {
            TL_iv.pageBlockParagraph paragraph = new TL_iv.pageBlockParagraph();
            paragraph.text = plain("Раздел " + i);
            report.blocks.add(paragraph);
        }
        TL_iv.pageBlockEmbed map = new TL_iv.pageBlockEmbed();
        map.url = "https://" + QueryLimiter.TELEGRAM_HOSTS[0] + "/widget/office";
        map.html = "<div>Офис</div>";
        map.w = 400;
        map.h = 100;
        // The embed is inserted at index 3, so the message has 15 blocks: three paragraphs, the
        // embed, then eleven paragraphs. That makes items.get(3) the embed.
        report.blocks.add(3, map);
        message(7, false).rich_message = report;
        ChatFragment chat = openChat();
        RichMessageView rich = (RichMessageView) content(chat, 6);
        // The view is drawn once so its layout items and text cells exist before they are read.
        rich.draw(new Canvas(Bitmap.createBitmap(rich.getWidth(), rich.getHeight(), Bitmap.Config.ARGB_8888)));
        // The server sends the message in part: its first blocks, and "Читать далее" under them.
        assertTrue(rich.layout.isPart);
        // Only the first 10 of the 15 blocks are laid out while the message is partial.
        assertEquals(10, rich.layout.items.size());
        assertEquals("Читать далее", rich.layout.hintDrawable.layout.getText().toString());

        // A tap at the top of the embed's frame opens its link.
        BlockItem embed = rich.layout.items.get(3);
        // x is the middle of the content width; y is 2 px below the embed's top padding, inside
        // its frame.
        float x = rich.paddingLeft + rich.layout.contentWidth / 2f, y = rich.paddingTop + embed.top + EmbedBlockItem.getPadding() + 2;
        touch(rich, MotionEvent.ACTION_DOWN, x, y);
        touch(rich, MotionEvent.ACTION_UP, x, y);
        // The tap must start an activity whose data is the embed's URL.
        assertEquals(map.url, String.valueOf(Shadows.shadowOf(LaunchActivity.instance).getNextStartedActivity().getData()));

        // A long press on a word selects it, the finger drags the selection on into the next
        // paragraph; "Копировать" copies the range.
        // The chat is scrolled up to the message's top, where the finger goes through the chat's views.
        ((ScrollView) chat.messagesLayout.getParent()).scrollTo(0, ((View) rich.getParent()).getTop());
        TextCell first = rich.layout.textCells.get(0), second = rich.layout.textCells.get(1);
        // The text keeps a margin from the view's left edge, as in the composer's preview.
        assertTrue(rich.paddingLeft + first.getX() > 0);
        // The finger goes down 2 px left of the end of the first line of «Раздел 1», on its last
        // character «1», so the long press selects the word «1».
        touchScreen(rich, MotionEvent.ACTION_DOWN, rich.paddingLeft + first.getX() + first.getLayout().getLineRight(0) - 2, rich.paddingTop + first.getY() + 2);
        // Advancing the main looper past the long-press timeout plus 100 ms lets the long press
        // fire while the finger is still down.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The finger moves to 20 px right of the end of the second paragraph's line, so the
        // selection extends to the end of «Раздел 2».
        x = rich.paddingLeft + second.getX() + second.getLayout().getLineRight(0) + 20;
        y = rich.paddingTop + second.getY() + 2;
        touchScreen(rich, MotionEvent.ACTION_MOVE, x, y);
        touchScreen(rich, MotionEvent.ACTION_UP, x, y);
        assertTrue(chat.textSelection.isSelectionActive());
        View menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((View) find(menu, "Копировать").getParent()).performClick();
        ClipboardManager clipboard = (ClipboardManager) LaunchActivity.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy is the word «1» from the first paragraph plus the whole second one, as plain
        // text joined by a line break and as HTML with one <p> for each paragraph.
        assertEquals("1\nРаздел 2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("<p>1</p><p>Раздел 2</p>", clipboard.getPrimaryClip().getItemAt(0).getHtmlText());
        assertFalse(chat.textSelection.isSelectionActive());

        // "Читать далее" fetches the whole message and shows it.
        touch(rich, MotionEvent.ACTION_DOWN, rich.paddingLeft + rich.layout.touchBounds.centerX(), rich.paddingTop + rich.layout.touchBounds.centerY());
        touch(rich, MotionEvent.ACTION_UP, rich.paddingLeft + rich.layout.touchBounds.centerX(), rich.paddingTop + rich.layout.touchBounds.centerY());
        Program.waitUntil(() -> !rich.layout.isPart);
        // After the full message arrives, all 15 blocks are laid out and the last text cell is
        // «Раздел 14».
        assertEquals(15, rich.layout.items.size());
        assertEquals("Раздел 14", rich.layout.textCells.get(rich.layout.textCells.size() - 1).getText().toString());
    }

    @Test
    public void olderMessagesLoadAboveWhenTheListReachesItsTop() {
        // Adds messages 7 to 60, with the even ones outgoing, for 60 in all with the six from
        // signIn.
        for (int id = 7; id <= 60; id++) message(id, id % 2 == 0).message = "Сообщение " + id;
        ChatFragment chat = openChat();
        // Only the newest 50 of 60 load first, so the first loaded message is id 11.
        assertEquals(11, chat.messages.get(0).getId());
        ScrollView scroll = (ScrollView) chat.messagesLayout.getParent();
        // The chat opens scrolled down rather than at the top of the list.
        assertTrue(scroll.getScrollY() > 0);
        // Scrolling to the top must load the 10 older messages above.
        scroll.scrollTo(0, 0);
        Program.waitUntil(() -> chat.messagesLayout.getChildCount() == 60);
        for (int i = 0; i < 60; i++) assertEquals(i + 1, ((BaseMessageCell) chat.messagesLayout.getChildAt(i)).getMessageId());
        // Row 1 is again the rich message from signIn, now loaded as part of the older page.
        assertTrue(content(chat, 1) instanceof RichMessageView);
        // The view stays on the message that was at the top.
        assertEquals(chat.messagesLayout.getChildAt(10).getTop(), scroll.getScrollY());
    }

    /**
     * The amount is negated, matching the outgoing transfer the card shows.
     */
    private static org.telegram.tgnet.tl.TL_wallet.walletTransaction transaction(long amount) {
        org.telegram.tgnet.tl.TL_wallet.walletTransaction t = new org.telegram.tgnet.tl.TL_wallet.walletTransaction();
        t.amount = -amount;
        return t;
    }

    @Test
    public void widgetMessageRunsInTheEngineAndDrawsItsFrame() {
        ChatFragment chat = openChat();
        WidgetView cell = (WidgetView) content(chat, 2);
        WidgetViewDelegate surface = (WidgetViewDelegate) cell.content;
        // maxSize turns positive once the engine reports the widget's frame size.
        Program.waitUntil(() -> surface.controller.maxSize > 0);
        draw();
        // After a draw the widget surface is exactly maxSize tall.
        assertEquals(surface.controller.maxSize, surface.getMeasuredHeight());
        assertTrue(surface.controller.session.sessionHandle != 0);
        // The theme handed to the session starts with a light colour scheme and a hex background
        // colour; on failure the message is the whole JSON.
        assertTrue(surface.controller.session.themeJson, surface.controller.session.themeJson.startsWith("{\"colorScheme\":\"light\",\"params\":{\"bg_color\":\"#"));
        // Leaving the chat stops the widget; its last frame stays.
        chat.finishFragment();
        Program.idle();
        // Leaving the chat clears the widget's session.
        assertEquals(null, surface.controller.session);
    }

    @Test
    public void voiceMessagePlaysAndTranscriptionSaysTheRecognizerIsMissingOrAnotherRecordingIsRunning() {
        TLRPC.TL_documentAttributeAudio voice = new TLRPC.TL_documentAttributeAudio();
        voice.voice = true;
        voice.duration = 3;
        // A second voice message, id 7, so it lands in row 6; it lasts 3 seconds.
        file(7, "voice2.ogg", "audio/ogg", new byte[]{'O', 'g', 'g', 'S', 4, 5}, voice);
        ChatFragment chat = openChat();
        View first = content(chat, 4), second = content(chat, 6);
        // The path the program uses for message 5's file is registered with a 5000 ms duration so
        // ShadowMediaPlayer can prepare and play it.
        String path = FileLoader.M(chat.messages.get(4).messageOwner, false, false).getPath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(5000, 0));
        find(first, "▶ Голосовое сообщение, 0:05").performClick();
        // Playback starts asynchronously, so the test waits until the player exists and is
        // playing.
        Program.waitUntil(() -> chat.player != null && chat.player.isPlaying());
        // Two taps in a row: the second recording waits for the first.
        find(first, "Расшифровать").performClick();
        find(second, "Расшифровать").performClick();
        TextView text = (TextView) first.findViewWithTag("transcription"), busy = (TextView) second.findViewWithTag("transcription");
        // The first result arrives asynchronously, while the second row already shows the busy
        // text.
        Program.waitUntil(() -> text.getText().toString().startsWith("Локальная"));
        assertEquals("Локальная расшифровка недоступна для системного распознавателя этого телефона.", text.getText().toString());
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals("Уже расшифровывается другая запись. Попробуйте позже.", busy.getText().toString());

        // With the messenger service's transcription chosen, which this part of the program does not run, none is offered.
        LaunchActivity.instance.getSharedPreferences("kod_dela_transcription", 0).edit().putBoolean("telegram", true).commit();
        chat.finishFragment();
        Program.idle();
        Program.row(BOT).performClick();
        Program.idle();
        ChatFragment again = (ChatFragment) LaunchActivity.getLastFragment();
        // 7 rows: the six messages from signIn and the second voice message.
        Program.waitUntil(() -> again.messagesLayout.getChildCount() == 7);
        assertEquals(null, find(content(again, 4), "Расшифровать"));
    }

    @Test
    public void voiceMessageThatCannotBePlayedSaysSo() {
        ChatFragment chat = openChat();
        String path = FileLoader.M(chat.messages.get(4).messageOwner, false, false).getPath();
        // ShadowMediaPlayer throws this IOException when the file is prepared, so playback must
        // fail with a toast and leave no player.
        ShadowMediaPlayer.addException(DataSource.toDataSource(path), new java.io.IOException("corrupt"));
        find(content(chat, 4), "▶ Голосовое сообщение, 0:05").performClick();
        Program.waitUntil(() -> "Не удалось воспроизвести голосовое сообщение".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(null, chat.player);
    }

    @Test
    public void documentOpensInTheOfficeEditorAndItsCopyLandsInTheChat() throws Exception {
        // The program's service is started before the chat opens.
        Program.startService();
        ChatFragment chat = openChat();
        // What a sign-in to the private service leaves: its session, stored for the account, and
        // the relay route the gate selects when it hands off.
        PrivateServiceStandIn.Account account = new PrivateServiceStandIn.Account("vera", "Вера", "пароль-надёжный", "member", null);
        String session = PrivateServiceStandIn.token();
        PrivateServiceStandIn.sessions.put(session, account);
        // The session is written encrypted for the account through EngineConnection, where the
        // program reads it back.
        new EngineConnection(LaunchActivity.instance, ACCOUNT).writeEncrypted(new JSONObject().put("session", session));
        KodDelaTelegramRoute.selectRoute(ACCOUNT, session);
        // Opening the document needs the relay route, so the test waits until the route reports
        // ready.
        Program.waitUntil(KodDelaTelegramRoute::isRelayReady);

        ((TextView) content(chat, 3)).performClick();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent editor = Shadows.shadowOf(LaunchActivity.instance).getNextStartedActivity();
        KodDelaOfficeActivity office = Robolectric.buildActivity(KodDelaOfficeActivity.class, editor).setup().get();
        Program.waitUntil(() -> office.webView != null);
        // The editor receives the document's 13 original bytes.
        assertEquals("PK отчёт", new String(office.fileBytes, StandardCharsets.UTF_8));
        // The web editor exports the edited document over its bridge.
        Object bridge = Shadows.shadowOf(office.webView).getJavascriptInterface("nativeOffice");
        java.lang.reflect.Method post = bridge.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
        byte[] edited = "PK отчёт, с правкой".getBytes(StandardCharsets.UTF_8);
        // The export is sent as three bridge messages: begin, one chunk holding the whole edited
        // file as NO_WRAP Base64, and end.
        for (String part : new String[]{"begin", "chunk:" + android.util.Base64.encodeToString(edited, android.util.Base64.NO_WRAP), "end"}) {
            post.invoke(bridge, part);
        }
        Program.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The second item of the dialog shown after the export opens the chat picker used next.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Program.idle();
        View picker = office.chatPickerDialog.getWindow().getDecorView();
        // The first DialogCell in the picker must be the bot's chat, which is then tapped.
        View row = find(picker, DialogCell.class);
        assertEquals(BOT, ((DialogCell) row).getDialogId());
        row.performClick();
        // The copy is sent to the chat, which still shows under the editor, and shows up there.
        Program.waitUntil(() -> chat.messagesLayout.getChildCount() == 7);
        TLRPC.Message copy = chat.messages.get(6).messageOwner;
        assertTrue(copy.out);
        // «32 Б» is the edited file's length in UTF-8: «PK » is 3 bytes, «отчёт» 10, «, » 2, «с»
        // 2, the space 1 and «правкой» 14.
        assertEquals("📄 Отчёт.docx, 32 Б", ((TextView) content(chat, 6)).getText().toString());
        // The bytes stored on the server for the sent document equal the edited ones exactly.
        assertTrue(java.util.Arrays.equals(edited, server.files.get(copy.media.document.id)));
        // The route and session are cleared so later tests start without a selected relay route.
        KodDelaTelegramRoute.selectRoute(ACCOUNT, null);
        PrivateServiceStandIn.sessions.remove(session);
    }

    /**
     * A depth-first search for the first view of the given class, the root included, or null when
     * there is none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
