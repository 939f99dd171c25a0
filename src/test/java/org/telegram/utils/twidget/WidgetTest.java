/*
 * Drives a bot's widget end to end on Robolectric, from the chat list through taps on its card,
 * and checks what each button reaches: link confirmation, in-app links, clipboard, haptics, bot
 * queries, polled public data, persisted state and wallet calls. Each test seeds users, a widget
 * message and server answers, opens the chat with openChat, taps buttons by their computed
 * position with tap, and waits on the card's text through waitForCard. signIn binds the engine
 * service and seeds users before each test. signOut and newProcess clear every shared map touched
 * here, so no widget, wallet or dialog carries over between tests or into a simulated restart.
 */
package org.telegram.utils.twidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.telegram.messenger.AccountManager;
import org.telegram.messenger.UserConfigStore;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.server.ChatServer;
import org.telegram.tgnet.server.MessengerServer;
import org.telegram.tgnet.server.WalletServer;
import org.telegram.tgnet.server.WidgetServer;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeItem;
import org.telegram.ui.ChatFragment;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.Components.WidgetViewDelegate;
import org.telegram.ui.Wallet.ResultListener;
import org.telegram.ui.Wallet.WalletAccount;

import app.media.ActionButton;
import testsupport.Program;

/**
 * A bot's widget in a chat, opened from the chat list: its buttons, run by the engine stand-in from
 * the widget's program, reach the links, the clipboard, haptics, its bot, its public data, its saved
 * state and the wallet.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    /**
     * Every server map, cache and preference used here is keyed by this one account.
     */
    private static final int ACCOUNT = UserConfigStore.selectedAccount;
    /**
     * User ids for the signed-in user, the widget's bot and a third user; GROUP is a basic chat,
     * whose dialog id is its negation, -5310.
     */
    private static final long SELF = 5300, BOT = 5301, BORIS = 5302, GROUP = 5310;
    /**
     * Recipient address of the paid transfer, compared later against the sent transaction's peer
     * address.
     */
    private static final String PEER = "EQBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBI5h";
    private final MessengerServer.State server = MessengerServer.state(ACCOUNT);
    private final WidgetServer.Widgets bots = WidgetServer.widgets(ACCOUNT);

    /**
     * Only the user whose id equals BOT is flagged as a bot, so the widget message's sender is the
     * one bot here.
     */
    private static TLRPC.User user(long id, String name, String username, boolean self) {
        TLRPC.User u = new TLRPC.TL_user();
        u.id = id;
        u.first_name = name;
        u.username = username;
        u.self = self;
        u.bot = id == BOT;
        return u;
    }

    @Before
    public void signIn() throws ReflectiveOperationException {
        // Starts from empty in-memory caches before the engine is bound.
        newProcess();
        // What the system does for the widget engine's service: its binder goes to the app that binds it.
        IBinder binder = Robolectric.buildService(WidgetEngineService.class).create().get().onBind(null);
        // Uses the manager's own context when it has one, so the binding is registered on the
        // application that actually calls bindService.
        WidgetEngineManager manager = WidgetEngineManager.INSTANCE;
        Application app = manager.context != null ? (Application) manager.context : RuntimeEnvironment.getApplication();
        ComponentName engine = new ComponentName(app, WidgetEngineService.class);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(engine, binder);
        // A connection already opened before the binder was registered would never be told of it,
        // so it is connected by hand here.
        if (manager.connection != null && manager.connection.service == null) manager.connection.onServiceConnected(engine, binder);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        server.users.put(SELF, user(SELF, "Вера", null, true));
        server.users.put(BOT, user(BOT, "Погода", "pogoda_bot", false));
        server.users.put(BORIS, user(BORIS, "Борис", "boris", false));
        UserConfigStore.getInstance(ACCOUNT).setCurrentUser(server.users.get(SELF));
    }

    @After
    public void signOut() throws ReflectiveOperationException {
        while (LaunchActivity.getLastFragment() instanceof ChatFragment) LaunchActivity.getLastFragment().finishFragment();
        Program.idle();
        newProcess();
        UserConfigStore.getInstance(ACCOUNT).setCurrentUser(null);
        for (long id : new long[]{SELF, BOT, BORIS}) server.users.remove(id);
        server.chats.remove(GROUP);
        ChatServer.history(ACCOUNT, BOT).clear();
        ChatServer.history(ACCOUNT, -GROUP).clear();
        bots.answers.clear();
        bots.publicData.clear();
        // The account's private dialog map is cleared by reflection so the next test's chat list
        // does not show this test's dialogs.
        java.lang.reflect.Field dialogs = AccountManager.class.getDeclaredField("dialogs");
        dialogs.setAccessible(true);
        ((java.util.Map<?, ?>) dialogs.get(AccountManager.getInstance(ACCOUNT))).remove(BOT);
        ((java.util.Map<?, ?>) dialogs.get(AccountManager.getInstance(ACCOUNT))).remove(-GROUP);
    }

    /** What a new process of the program starts without: the widgets and wallets it had in memory. */
    private static void newProcess() throws ReflectiveOperationException {
        // Widgets, their local data and size caches live in static maps; clearing them forces a
        // reopened widget to reload from persisted storage.
        WidgetCache.widgets.clear();
        WidgetCache.localData.clear();
        WidgetCache.sizeCaches.clear();
        // Wallet instances are cached per account in a static map, cleared the same way.
        java.lang.reflect.Field wallets = WalletAccount.class.getDeclaredField("instances");
        wallets.setAccessible(true);
        ((java.util.Map<?, ?>) wallets.get(null)).clear();
    }

    /** The bot's widget message (id 1) in the dialog; its program is the widget's own JSON. */
    private static void widget(long dialogId, String program) {
        TLRPC.TL_messageMediaWidget widget = new TLRPC.TL_messageMediaWidget();
        widget.widget_id = 91;
        widget.can_query = true;
        widget.payload = program.getBytes(StandardCharsets.UTF_8);
        TLRPC.Message m = new TLRPC.TL_message();
        m.id = 1;
        // A positive dialog id makes a user peer and a negative one a chat peer; Math.max leaves
        // the unused id at 0, e.g. -5310 gives chat_id 5310 and user_id 0.
        m.peer_id = dialogId > 0 ? new TLRPC.TL_peerUser() : new TLRPC.TL_peerChat();
        m.peer_id.user_id = Math.max(0, dialogId);
        m.peer_id.chat_id = Math.max(0, -dialogId);
        m.from_id = new TLRPC.TL_peerUser();
        m.from_id.user_id = BOT;
        m.media = widget;
        ChatServer.history(ACCOUNT, dialogId).add(m);
    }

    /** From the start, taps the dialog's row in the chat list and waits for the widget's first frame. */
    private WidgetViewDelegate openChat(long dialogId) {
        Program.enter();
        Program.row(dialogId).performClick();
        Program.idle();
        ChatFragment chat = (ChatFragment) LaunchActivity.getLastFragment();
        // The chat holds exactly the one widget message; its cell's first child is the widget
        // view.
        Program.waitUntil(() -> chat.messagesLayout.getChildCount() == 1);
        org.telegram.ui.Components.WidgetView cell = (org.telegram.ui.Components.WidgetView) ((ViewGroup) chat.messagesLayout.getChildAt(0)).getChildAt(0);
        WidgetViewDelegate surface = (WidgetViewDelegate) cell.content;
        // A positive maximum size is taken as the sign that the engine delivered its first frame.
        Program.waitUntil(() -> surface.controller.maxSize > 0);
        // Lays out the window so getLocationInWindow gives real positions for the taps.
        layout();
        return surface;
    }

    private static void layout() {
        View root = LaunchActivity.instance.getWindow().getDecorView();
        // Fixed 1080×1920 exact measure specs make positions the same from run to run.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** A finger's tap on the widget's button (the card puts them 40 units apart below a 12-unit padding). */
    private static void tap(WidgetViewDelegate surface, int button) {
        layout();
        int[] at = new int[2];
        surface.getLocationInWindow(at);
        float density = surface.getResources().getDisplayMetrics().density;
        // Worked example at density 1 for button 2: x is 40 units in, y is 12 + 2·40 + 16 = 108
        // units below the widget's top.
        float x = at[0] + 40 * density;
        float y = at[1] + (12 + button * 40 + 16) * density;
        long t = SystemClock.uptimeMillis();
        View root = surface.getRootView();
        // A down and an up 50 ms later at the same point register as a click, not a long press.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Program.idle();
    }

    /** The text lines the card shows (its selectable text). */
    private static String card(WidgetViewDelegate surface) {
        WidgetGeometry frame = surface.controller.currentState();
        StringBuilder text = new StringBuilder();
        // Gives an empty string while no frame or transform exists yet, so waiting simply keeps
        // polling.
        for (int i = 0; frame != null && frame.transform != null && i < frame.transform.layouts.size(); i++) {
            text.append(((LayoutData) frame.transform.layouts.get(i)).text).append('\n');
        }
        return text.toString();
    }

    private static void waitForCard(WidgetViewDelegate surface, String line) {
        try {
            // Requiring the trailing newline means the text must end a line rather than merely
            // occur inside one.
            Program.waitUntil(() -> card(surface).contains(line + "\n"));
        } catch (AssertionError e) {
            // On timeout, the message shows what the card actually displayed.
            throw new AssertionError("card shows: " + card(surface), e);
        }
    }

    private static <T extends View> T find(View root, Class<T> type, String text) {
        // With a null text any view of the type matches; otherwise a TextView matches on its text
        // and an ActionButton on its own text field, and the search is depth-first.
        if (type.isInstance(root) && (text == null || root instanceof TextView && text.contentEquals(((TextView) root).getText())
                || root instanceof ActionButton && text.contentEquals(((ActionButton) root).text))) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void widgetButtonsOpenLinksCopyVibrateAskTheBotFollowPublicDataAndKeepTheirState() throws ReflectiveOperationException {
        // Answer keys are bot id, message id and query text, e.g. "5301/1/курс"; public data is
        // keyed without the query.
        bots.answers.put(BOT + "/1/курс", "Курс: 91,50 ₽");
        WidgetServer.PublicData weather = new WidgetServer.PublicData();
        weather.data = "Тверь: +3 °C";
        // Poll period of the published data; the bot publishing new data is modelled by changing
        // data and hash.
        weather.period = 5;
        bots.publicData.put(BOT + "/1", weather);
        // Buttons are numbered in this order, 0 to 7, which is the index tap uses.
        widget(BOT, "{\"format\":{\"kind\":\"number\",\"locale\":\"ru-RU\",\"value\":1234.5},\"actions\":["
                + "{\"label\":\"Сайт\",\"link\":\"https://example.org/pogoda\"},"
                + "{\"label\":\"Профиль\",\"appLink\":\"https://t.me/boris\"},"
                + "{\"label\":\"Код\",\"copy\":\"4217\"},"
                + "{\"label\":\"Отклик\",\"haptic\":\"selection\"},"
                + "{\"label\":\"Курс\",\"query\":\"курс\"},"
                + "{\"label\":\"Прогноз\",\"query\":\"прогноз\"},"
                + "{\"label\":\"Следить\",\"poll\":true},"
                + "{\"label\":\"Запомнить\",\"save\":{\"город\":\"Тверь\"}}]}");
        WidgetViewDelegate surface = openChat(BOT);
        // The engine has the chat's theme: the light scheme of the program's current theme, with its palette.
        String theme = surface.controller.session.themeJson;
        assertTrue(theme, theme.contains("\"colorScheme\":\"light\"") && theme.contains("\"bg_color\":\"#ffffff\""));
        // The widget's intl text, formatted by the program for its locale (a no-break space groups the digits).
        assertTrue(card(surface), card(surface).contains("1\u00a0234,5\n"));

        tap(surface, 0);
        Program.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Открыть ссылку", confirm.title.toString());
        assertEquals("Открыть https://example.org/pogoda?", confirm.message.toString());
        // Cancelling must close the dialog and open nothing.
        find(confirm.getWindow().getDecorView(), TextView.class, "Отмена").performClick();
        Program.idle();
        assertFalse(confirm.isShowing());

        // A link of the program's own opens in the program: Boris's chat; back in the widget's chat, it runs again.
        tap(surface, 1);
        Program.waitUntil(() -> LaunchActivity.getLastFragment() instanceof ChatFragment && ((ChatFragment) LaunchActivity.getLastFragment()).dialogId == BORIS);
        LaunchActivity.getLastFragment().finishFragment();
        // Back in the widget's chat, a nonzero session handle shows the engine session is running
        // again.
        Program.waitUntil(() -> surface.controller.session != null && surface.controller.session.sessionHandle != 0);

        tap(surface, 2);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        Program.waitUntil(() -> clipboard.hasPrimaryClip() && "4217".contentEquals(clipboard.getPrimaryClip().getItemAt(0).getText()));

        tap(surface, 3);
        // A "selection" haptic, on the cell that shows the widget.
        View anchor = (View) surface.getParent();
        Program.waitUntil(() -> Shadows.shadowOf(anchor).lastHapticFeedbackPerformed() == HapticFeedbackConstants.CLOCK_TICK);

        tap(surface, 4);
        waitForCard(surface, "Курс: 91,50 ₽");
        // The bot has no answer for this one: the server's timeout error.
        tap(surface, 5);
        waitForCard(surface, "ошибка 1");

        // Live public data: shown at once, then again once the bot publishes new data.
        tap(surface, 6);
        waitForCard(surface, "Тверь: +3 °C");
        // Under the lock the server's handlers run under, as a poll is answered meanwhile.
        synchronized (MessengerServer.class) {
            weather.data = "Тверь: +5 °C";
            // Changing the hash is what marks the public data as new for the next poll.
            weather.hash = 2;
        }
        waitForCard(surface, "Тверь: +5 °C");

        tap(surface, 7);
        waitForCard(surface, "{\"город\":\"Тверь\"}");
        // The state is written a second after the last change; the program is then started anew.
        Program.waitUntil(() -> WidgetCache.pendingSaves.isEmpty());
        LaunchActivity.getLastFragment().finishFragment();
        Program.idle();
        // Clears in-memory state, so the reopened widget can only show the saved value if it was
        // persisted.
        newProcess();
        WidgetViewDelegate again = openChat(BOT);
        waitForCard(again, "{\"город\":\"Тверь\"}");
    }

    @Test
    public void aWidgetInADarkThemeGetsDarkFrames() {
        ThemeItem day = Theme.currentTheme;
        // A theme created with a true last argument is treated as dark here; the day theme is
        // restored in finally so other tests keep it.
        Theme.currentTheme = new ThemeItem("Night", null, null, true);
        try {
            widget(BOT, "{\"actions\":[{\"label\":\"Сайт\",\"link\":\"https://example.org/pogoda\"}]}");
            WidgetViewDelegate surface = openChat(BOT);
            assertTrue(surface.controller.session.themeJson.contains("\"colorScheme\":\"dark\""));
            assertTrue(surface.controller.isDark);
        } finally {
            Theme.currentTheme = day;
        }
    }

    @Test
    public void widgetWalletCallsSignInTheRequestDialogAndSendATransferFromTheAccountsDialog() {
        // The wallet set up on this device, with 1 TON on the server (which learns the wallet from its first signed transfer).
        WalletAccount wallet = WalletAccount.getInstance(ACCOUNT);
        boolean[] made = {false};
        // The flag flips in the callback once the wallet exists; later steps need it set up.
        wallet.authenticate((storage, error) -> made[0] = true, true, false);
        Program.waitUntil(() -> made[0]);
        WalletServer.Wallet account = WalletServer.wallet(ACCOUNT);
        account.address = null;
        // 1 TON as 1_000_000_000 units; after the 250_000_000 transfer the balance should be
        // 750_000_000.
        account.balance = 1_000_000_000L;
        account.transactions.clear();
        bots.answers.put(BOT + "/1/условия", "Подпись принята");
        bots.answers.put(BOT + "/1/заказ 17", "Заказ 17 оплачен");
        widget(BOT, "{\"actions\":["
                + "{\"label\":\"Подписать\",\"wallet\":{\"type\":\"text\",\"text\":\"Согласна с условиями доставки\",\"data\":\"условия\"}},"
                + "{\"label\":\"Оплатить\",\"wallet\":{\"data\":\"заказ 17\",\"messages\":[{\"address\":\"" + PEER + "\",\"amount\":250000000,\"comment\":\"заказ 17\"}]}}]}");
        WidgetViewDelegate surface = openChat(BOT);

        tap(surface, 0);
        ResultListener request = walletDialog(null);
        assertNotNull(find(request.getWindow().getDecorView(), TextView.class, "Согласна с условиями доставки"));
        // Signing in the request dialog should reach the bot with its data and show the bot's
        // answer on the card.
        find(request.getWindow().getDecorView(), ActionButton.class, "Подписать").performClick();
        waitForCard(surface, "Подпись принята");
        // The signed text is recorded in the wallet's preferences under the bot's key.
        assertTrue(wallet.prefs().getString("bot" + BOT, "").contains("Согласна с условиями доставки"));

        tap(surface, 1);
        // Passing the first dialog makes the wait skip it and return only a newly shown sheet.
        ResultListener transfer = walletDialog(request);
        assertNotNull(find(transfer.getWindow().getDecorView(), TextView.class, "Перевод по запросу пользователя Погода"));
        // Its primary button (WalletChange) sends the transfer.
        find(transfer.getWindow().getDecorView(), ActionButton.class, "Подтвердить").performClick();
        Program.waitUntil(() -> account.balance == 750_000_000L);
        // The server learned its address from this first signed transfer, and it must equal the
        // device wallet's.
        assertEquals(wallet.getAddress(), account.address);
        TL_wallet.walletTransaction sent = account.transactions.get(0);
        // Outgoing amounts are recorded as negative.
        assertEquals(-250_000_000L, sent.amount);
        assertEquals(PEER, ((TL_wallet.walletTransactionPeerAddress) sent.peer).address);
        assertEquals("заказ 17", sent.comment);
        waitForCard(surface, "Заказ 17 оплачен");
    }

    /** The bot wallet dialog the widget opened, once it has finished appearing. */
    /** The wallet sheet shown after the one given (null: any). */
    private static ResultListener walletDialog(Dialog after) {
        // Waits until the newest dialog is a wallet sheet other than the one given and has
        // finished appearing.
        Program.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ResultListener && ShadowDialog.getLatestDialog() != after
                && ((ResultListener) ShadowDialog.getLatestDialog()).completed);
        return (ResultListener) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aWidgetInAGroupMayNotCallTheWalletItsCallIsRefused() {
        TLRPC.Chat group = new TLRPC.TL_chat();
        group.id = GROUP;
        group.title = "Соседи";
        server.chats.put(GROUP, group);
        widget(-GROUP, "{\"actions\":[{\"label\":\"Подписать\",\"wallet\":{\"type\":\"text\",\"text\":\"Согласна\"}}]}");
        WidgetViewDelegate surface = openChat(-GROUP);
        // Taken before the tap so the test can show that no new dialog was opened.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(surface, 0);
        // Refused by the widget's permissions (3), not left to the wallet step (5).
        waitForCard(surface, "ошибка 3");
        assertEquals(before, ShadowDialog.getLatestDialog());
    }
}
