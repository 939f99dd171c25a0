/*
 * Robolectric tests that open a dialog from the chat list and drive the items under the chat's
 * action bar menu. The items covered are muting, in-chat search, long-press selection and copy,
 * moving channel boosts, an inline video moved to a floating window, the link screen, and linking
 * a basic group to a community. signIn fills the per-account MessengerServer state and the
 * ChatServer histories with two users, a basic group, two channels and their messages. Each test
 * then calls openChat, which waits for the expected number of message rows, and taps sub-items
 * with menu and popup rows with pick. signOut pops fragments back to the chat list and empties the
 * stores the tests filled, so one test's chats and settings do not show up in the next.
 */
package org.telegram.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.telegram.messenger.AccountManager;
import org.telegram.messenger.DialogObject;
import org.telegram.messenger.FileLoader;
import org.telegram.messenger.UserConfigStore;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.server.ChatServer;
import org.telegram.tgnet.server.ChatSettingsServer;
import org.telegram.tgnet.server.CommunityServer;
import org.telegram.tgnet.server.MessengerServer;
import org.telegram.tgnet.tl.TL_communities;
import org.telegram.tgnet.tl.TL_stories;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.SearchActionBar;

import app.community.LinkedCommunitiesFragment;
import app.sharelink.ShareLinkFragment;
import app.ui3.ChatBoostsSheet;
import testsupport.Program;

/** The chat's ⋮ menu and its video message, in a chat with Boris and in the group "Соседи" opened from the chat list. */
@RunWith(RobolectricTestRunner.class)
public class ChatMenuTest {
    /**
     * Read once when the class loads, so the tests and the shared server state below all work on
     * the account that was selected at that moment.
     */
    private static final int ACCOUNT = UserConfigStore.selectedAccount;
    /**
     * Chats are addressed in histories and rows by their negated id, so the group 5301 is the
     * dialog -5301, while the users' dialogs use their positive ids.
     */
    private static final long SELF = 5200, BORIS = 5201, GROUP = 5301, NEWS = 5302, RUNNERS = 5303;
    /**
     * The per-account server state whose users, chats and files maps the tests fill in signIn and
     * signOut empties again.
     */
    private final MessengerServer.State server = MessengerServer.state(ACCOUNT);

    /**
     * Appends a text message to the history that ChatServer keeps for the dialog and returns it,
     * so a caller can attach media afterwards. Peer and sender are set to the same user whatever
     * dialog id is given, the group and channel histories included.
     */
    private TLRPC.Message message(long dialogId, int id, String text) {
        TLRPC.Message m = new TLRPC.TL_message();
        m.id = id;
        m.message = text;
        m.peer_id = new TLRPC.TL_peerUser();
        m.peer_id.user_id = BORIS;
        m.from_id = new TLRPC.TL_peerUser();
        m.from_id.user_id = BORIS;
        ChatServer.history(ACCOUNT, dialogId).add(m);
        return m;
    }

    /**
     * Sets the id and title, marks the signed-in user as creator and registers the chat in
     * server.chats under its positive id. The instance passed in decides the kind: TL_chat for the
     * basic group, TL_channel for the channels.
     */
    private TLRPC.Chat chat(TLRPC.Chat chat, long id, String title) {
        chat.id = id;
        chat.title = title;
        chat.creator = true;
        server.chats.put(id, chat);
        return chat;
    }

    /** Vera is signed in; Boris wrote two texts and a video, the group and the channel have one message each. */
    @Before
    public void signIn() {
        TLRPC.User self = new TLRPC.TL_user(), boris = new TLRPC.TL_user();
        self.id = SELF;
        self.first_name = "Вера";
        self.self = true;
        boris.id = BORIS;
        boris.first_name = "Борис";
        boris.username = "boris_k";
        server.users.put(SELF, self);
        server.users.put(BORIS, boris);
        // Both users are in server.users before the current user is set, and no chat is opened
        // until openChat runs in a test.
        UserConfigStore.getInstance(ACCOUNT).setCurrentUser(self);
        TLRPC.Chat group = chat(new TLRPC.TL_chat(), GROUP, "Соседи");
        // The username is what the link test expects after the host, and the participant count is
        // what the subtitle must read as «12 участников».
        group.username = "sosedi";
        group.participants_count = 12;
        // Both channels are broadcast: NEWS is the chat the boosts sheet is opened in, and RUNNERS
        // is where the boosts test's two boosts point at first.
        chat(new TLRPC.TL_channel(), NEWS, "Новости района").broadcast = true;
        chat(new TLRPC.TL_channel(), RUNNERS, "Клуб бегунов").broadcast = true;
        message(BORIS, 1, "Привет! Как дела?");
        message(BORIS, 2, "Встречаемся в кафе в семь");
        // A 640×360 video of 7 seconds. The video test expects the floating window's height to
        // follow 360/640 of its width and the play label to read «0:07».
        TLRPC.TL_document video = new TLRPC.TL_document();
        video.id = 9301;
        video.mime_type = "video/mp4";
        // The declared size matches the length of the byte array stored under the document's id
        // just below.
        video.size = 8;
        TLRPC.TL_documentAttributeVideo size = new TLRPC.TL_documentAttributeVideo();
        size.w = 640;
        size.h = 360;
        size.duration = 7;
        video.attributes.add(size);
        server.files.put(video.id, new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // Message 3 has an empty text; its media object is set here and its document on the next
        // line through the history, where it is the third entry, index 2.
        message(BORIS, 3, "").media = new TLRPC.TL_messageMediaDocument();
        ChatServer.history(ACCOUNT, BORIS).get(2).media.document = video;
        // The group's and the channel's messages go into the histories under the negated chat ids.
        message(-GROUP, 4, "Собрание в пятницу");
        message(-NEWS, 5, "Ремонт дороги");
    }

    @After
    public void signOut() throws ReflectiveOperationException {
        // Pops fragments until the chat list is on top or no fragment is left, so a test that
        // ended in a chat, a link screen or a community screen leaves nothing open for the next
        // one.
        while (LaunchActivity.getLastFragment() != null && !(LaunchActivity.getLastFragment() instanceof DialogsActivity)) {
            LaunchActivity.getLastFragment().finishFragment();
        }
        // Lets what the finishes queued run before the server state under those screens is
        // removed.
        Program.idle();
        UserConfigStore.getInstance(ACCOUNT).setCurrentUser(null);
        // Removes only the two users this class added and leaves any other entries in the map.
        server.users.keySet().removeAll(java.util.List.of(SELF, BORIS));
        server.chats.clear();
        CommunityServer.communities(ACCOUNT).clear();
        ChatSettingsServer.muteUntil(ACCOUNT).clear();
        ChatSettingsServer.boosts(ACCOUNT).clear();
        ChatServer.history(ACCOUNT, BORIS).clear();
        ChatServer.history(ACCOUNT, -GROUP).clear();
        ChatServer.history(ACCOUNT, -NEWS).clear();
        // The account's chat list is a private field named dialogs. Reading it by reflection and
        // clearing it keeps chats loaded in this test out of the next test's list.
        java.lang.reflect.Field dialogs = AccountManager.class.getDeclaredField("dialogs");
        dialogs.setAccessible(true);
        ((java.util.Map<?, ?>) dialogs.get(AccountManager.getInstance(ACCOUNT))).clear();
    }

    /** From the start, taps the dialog's row in the chat list and waits for its history. */
    private ChatFragment openChat(long dialogId, int messages) {
        // Program.enter shows the chat list and the row is looked up by dialog id. The wait is on
        // the number of message rows, for example 3 for the one-on-one chat or 1 for the group and
        // the channel.
        Program.enter();
        Program.row(dialogId).performClick();
        Program.idle();
        // After the idle, the fragment the tapped row opened is the one on top.
        ChatFragment chat = (ChatFragment) LaunchActivity.getLastFragment();
        Program.waitUntil(() -> chat.messagesLayout.getChildCount() == messages);
        return chat;
    }

    /**
     * Taps the sub-item at the given index under the first action bar menu item, then runs what it
     * queued. The tests use index 1 for mute, 2 for search, 4 for the link screen, 5 for boosts
     * and 6 for communities, and expect null at 4 or 5 where the item is not offered.
     */
    private static void menu(ChatFragment chat, int item) {
        chat.actionBar.menu.getItem(0).subItems.get(item).performClick();
        Program.idle();
    }

    /**
     * A depth-first search in child order that returns the first TextView whose text starts with
     * the given prefix, or null. String.valueOf turns a null text into "null" instead of throwing.
     */
    private static TextView find(View root, String text) {
        if (root instanceof TextView && String.valueOf(((TextView) root).getText()).startsWith(text)) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the row of the open popup menu that says the text. */
    private static void pick(String text) {
        // The matched TextView is usually only a label inside the row, so the walk climbs its
        // parents to the first view with a click listener. A text that is not in the popup leaves
        // row null, and the test then fails with a NullPointerException.
        View row = find(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        Program.idle();
    }

    /**
     * Measures and lays out the view exactly at 1080×1920, so the positions read afterwards for
     * taps are real ones.
     */
    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** A finger's tap on the child at the index of a list, as laid out now, apart from the tap before. */
    private static void tap(ViewGroup list, int index) {
        org.robolectric.shadows.ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The whole window is laid out again because a RecyclerView's children get their positions
        // only in a layout pass, and the list may have changed since the last tap.
        layout(list.getRootView());
        View child = list.getChildAt(index);
        // The tap point is the child's centre; for example, a child at x 0, width 1080, y 200 and
        // height 120 is tapped at 540, 260.
        float x = child.getX() + child.getWidth() / 2f, y = child.getY() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // DOWN and UP share one downTime and are 50 ms apart, well under the long-press timeout,
        // so the list sees a plain tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Program.idle();
    }

    @Test
    public void muteMenuTurnsNotificationsOffOnTheServerAndBackOn() {
        ChatFragment chat = openChat(BORIS, 3);
        menu(chat, 1);
        pick("Отключить на 8 часов");
        // The mute is checked locally right after the pick, before the server has received it.
        assertTrue(chat.getMessagesController().isDialogMuted(BORIS, 0, null));
        assertEquals("без звука", chat.actionBar.getSubtitleTextView().getText().toString());
        // The setting goes to the server in the background.
        Program.waitUntil(() -> ChatSettingsServer.muteUntil(ACCOUNT).containsKey(BORIS));
        // until is in server seconds. It must lie 8 × 3600 = 28800 seconds after the connection's
        // current time, with 2 seconds of slack for the time the background send took.
        int until = ChatSettingsServer.muteUntil(ACCOUNT).get(BORIS);
        assertEquals(8 * 3600, until - org.telegram.tgnet.ConnectionsManager.getInstance(ACCOUNT).getCurrentTime(), 2);

        menu(chat, 1);
        pick("Включить уведомления");
        assertFalse(chat.getMessagesController().isDialogMuted(BORIS, 0, null));
        // After unmuting, the subtitle that said «без звука» is hidden rather than emptied.
        assertEquals(View.GONE, chat.actionBar.getSubtitleTextView().getVisibility());
        Program.waitUntil(() -> !ChatSettingsServer.muteUntil(ACCOUNT).containsKey(BORIS));
    }

    @Test
    public void searchBarShowsOnlyTheMessagesHoldingTheTypedText() {
        ChatFragment chat = openChat(BORIS, 3);
        menu(chat, 2);
        assertTrue(chat.searchBar.searchActive);
        // The query is in upper case while message 2 has «кафе» in lower case, so the match must
        // ignore case. Only message 2 contains it, so the list of shown rows is [2].
        chat.searchBar.searchField.setText("КАФЕ");
        ArrayList<Integer> shown = new ArrayList<>();
        // Collects the 1-based message numbers of the rows that are still visible among the three.
        for (int i = 0; i < 3; i++) if (chat.messagesLayout.getChildAt(i).getVisibility() == View.VISIBLE) shown.add(i + 1);
        assertEquals(java.util.List.of(2), shown);
        // The clear button empties the field, and a second tap closes the search.
        chat.searchBar.clearButton.performClick();
        chat.searchBar.clearButton.performClick();
        assertFalse(chat.searchBar.searchActive);
        assertEquals(View.GONE, chat.searchBar.getVisibility());
        assertEquals(View.VISIBLE, chat.messagesLayout.getChildAt(0).getVisibility());
    }

    @Test
    public void longPressedMessageIsCountedInTheBarsActionModeUnderTheChatsNameAndCopied() {
        ChatFragment chat = openChat(-GROUP, 1);
        assertEquals("12 участников", chat.actionBar.getSubtitleTextView().getText().toString());
        View cell = chat.messagesLayout.getChildAt(0);
        // performLongClick returns true only when a listener handled the long press.
        assertTrue(cell.performLongClick());
        SearchActionBar bar = chat.searchBar;
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("Соседи", bar.getTitle());
        assertEquals("12 участников", bar.getSubtitle());
        assertTrue(bar.isActionModeShown());
        // The action mode's title is the count of selected messages, here the one long-pressed
        // cell.
        assertEquals("1", bar.getActionModeTitle().getText().toString());
        // A second long press drops the message again, and with it the action mode.
        cell.performLongClick();
        assertFalse(bar.isActionModeShown());
        assertEquals(View.GONE, bar.getVisibility());
        // A third long press selects the message again so the copy item can be tried on it.
        cell.performLongClick();
        // After this click the clipboard must hold the message's text, the action mode must close
        // and the selection must be empty.
        bar.getActionMode().getItem(10).performClick();
        android.content.ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(android.content.ClipboardManager.class);
        assertEquals("Собрание в пятницу", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(bar.isActionModeShown());
        assertTrue(chat.selectedMessages.isEmpty());
    }

    /**
     * Adds a boost in the given slot whose peer is the channel, expiring one day after now (the
     * current Unix second plus 86400). It goes on the server's list and is returned, so a test can
     * remove it or read its peer later.
     */
    private static TL_stories.TL_myBoost boost(int slot, long channelId) {
        TL_stories.TL_myBoost boost = new TL_stories.TL_myBoost();
        boost.slot = slot;
        boost.peer = new TLRPC.TL_peerChannel();
        boost.peer.channel_id = channelId;
        boost.expires = (int) (System.currentTimeMillis() / 1000) + 86400;
        ChatSettingsServer.boosts(ACCOUNT).add(boost);
        return boost;
    }

    @Test
    public void boostsSheetMovesThePickedBoostToTheChannelOrShowsTheServersRefusal() {
        // Both boosts point at the running club's channel, in slots 1 and 2, and the sheet is
        // opened from the news channel.
        TL_stories.TL_myBoost gone = boost(1, RUNNERS), other = boost(2, RUNNERS);
        ChatFragment chat = openChat(-NEWS, 1);
        menu(chat, 5);
        // The sheet appears only after its data has loaded, so the test waits for it rather than
        // reading visibleDialog at once.
        Program.waitUntil(() -> chat.visibleDialog instanceof ChatBoostsSheet);
        ChatBoostsSheet sheet = (ChatBoostsSheet) chat.visibleDialog;
        // The dialog's window is laid out by hand so the RecyclerView has its two rows as
        // children.
        layout(sheet.getWindow().getDecorView());
        assertEquals(2, sheet.recyclerListView.getChildCount());
        assertEquals("Клуб бегунов", find(sheet.recyclerListView.getChildAt(0), "Клуб").getText().toString());
        // The apply button stays disabled while no boost is picked.
        assertFalse(sheet.counterButton.isEnabled());
        tap(sheet.recyclerListView, 0);
        assertEquals(java.util.List.of(gone), sheet.selectedBoosts);
        // Meanwhile the boost ended: the server refuses, and the sheet says why.
        ChatSettingsServer.boosts(ACCOUNT).remove(gone);
        sheet.counterButton.performClick();
        Program.waitUntil(() -> find(sheet.rootContainer, "Этих бустов у вас больше нет.") != null);
        assertTrue(sheet.isShowing());
        // The test expects the first tap to drop the boost that is gone from the selection and the
        // second to pick the other one, so only that boost is sent.
        tap(sheet.recyclerListView, 0);
        tap(sheet.recyclerListView, 1);
        sheet.counterButton.performClick();
        Program.waitUntil(() -> !sheet.isShowing());
        // The applied boost's peer now points at the news channel. getPeerId gives a channel a
        // negative id, so it must equal -5302.
        assertEquals(-NEWS, DialogObject.getPeerId(other.peer));
        assertTrue(find(chat.getFragmentView(), "Чат «Новости района» усилен") != null);
    }

    @Test
    public void videoGoesToTheFloatingWindowWhoseButtonsPlayPauseAndBringItBack() {
        ChatFragment chat = openChat(BORIS, 3);
        // The video's content view is the first child of the third row.
        View video = ((ViewGroup) chat.messagesLayout.getChildAt(2)).getChildAt(0);
        // ShadowMediaPlayer can prepare a data source only when MediaInfo is registered for it.
        // The path the program uses for the message's file is registered with a duration of 7000
        // ms.
        String path = FileLoader.M(chat.messages.get(2).messageOwner, false, false).getPath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), android.net.Uri.fromFile(new java.io.File(path))),
                new ShadowMediaPlayer.MediaInfo(7000, 0));
        find(video, "▶ Видео, 0:07").performClick();
        // Playback starts asynchronously, so the test waits for the player to exist and report
        // playing.
        Program.waitUntil(() -> chat.videoPlayer != null && chat.videoPlayer.isPlaying());
        find(video, "В окне").performClick();
        ui.pip.PipController window = chat.pip.controller;
        Program.idle();
        assertTrue(window.pipView.isAttachedToWindow());
        // The window keeps the video's aspect ratio within 1 pixel; for example, a width of 640
        // gives a height of 360, and 480 gives 270.
        assertEquals(window.width * 360 / 640, window.height, 1);
        // The chat's video player is the listener of the floating window's texture holder, so its
        // frames are drawn in the window.
        assertEquals(chat.videoPlayer, window.textureHolder.listener);
        // The play button pauses and plays again; the top left one brings the video back to the chat.
        window.playButton.performClick();
        assertFalse(chat.videoPlayer.isPlaying());
        window.playButton.performClick();
        assertTrue(chat.videoPlayer.isPlaying());
        window.hintContainer.getChildAt(1).performClick();
        // Bringing the video back removes the floating window and clears chat.pip, while the
        // player keeps playing in the chat.
        assertNull(chat.pip);
        assertFalse(window.pipView.isAttachedToWindow());
        assertTrue(chat.videoPlayer.isPlaying());
    }

    @Test
    public void qrCodeOpensTheLinkOfTheUserAndOfTheGroupAndIsOfferedOnlyWithALink() {
        ChatFragment chat = openChat(BORIS, 3);
        menu(chat, 4);
        ShareLinkFragment user = (ShareLinkFragment) LaunchActivity.getLastFragment();
        Program.waitUntil(() -> user.themeView != null && user.themeView.getCurrentLink() != null);
        String server = "https://" + AccountManager.getInstance(ACCOUNT).f3 + "/";
        assertEquals(server + "boris_k", user.themeView.getCurrentLink());
        // Both the link screen and the chat are finished so the next openChat starts again from
        // the chat list.
        user.finishFragment();
        chat.finishFragment();
        Program.idle();
        ChatFragment group = openChat(-GROUP, 1);
        menu(group, 4);
        ShareLinkFragment link = (ShareLinkFragment) LaunchActivity.getLastFragment();
        Program.waitUntil(() -> link.themeView != null && link.themeView.getCurrentLink() != null);
        assertEquals(server + "sosedi", link.themeView.getCurrentLink());
        link.finishFragment();
        group.finishFragment();
        Program.idle();
        // A channel without a public name has no link to show.
        assertNull(openChat(-NEWS, 1).actionBar.menu.getItem(0).subItems.get(4));
    }

    @Test
    public void basicGroupIsUpgradedAndLinkedToTheCommunityPickedFromItsMenu() {
        // The community exists on the server before the group is opened, so the community screen
        // can list it.
        CommunityServer.Community chess = CommunityServer.create(ACCOUNT, "Шахматы");
        ChatFragment chat = openChat(-GROUP, 1);
        // Boosts are for channels and supergroups.
        assertNull(chat.actionBar.menu.getItem(0).subItems.get(5));
        menu(chat, 6);
        LinkedCommunitiesFragment screen = (LinkedCommunitiesFragment) LaunchActivity.getLastFragment();
        // The screen starts out bound to the basic group's dialog id; it must move to the upgraded
        // chat's id by the end.
        assertEquals(-GROUP, screen.dialogId);
        // Each poll lays the screen out again because the list gets its rows only in a layout pass
        // after the communities load.
        Program.waitUntil(() -> {
            layout(screen.getFragmentView());
            // The item id folds the long chat id into an int as Long.hashCode does. >>> binds
            // tighter than ^, and for an id below 2^31 the high half is 0, so the item id is just
            // the chat id.
            return screen.linkedList.findViewByItemId((int) (chess.chat.id ^ chess.chat.id >>> 32)) != null;
        });
        View row = screen.linkedList.findViewByItemId((int) (chess.chat.id ^ chess.chat.id >>> 32));
        // The list's tap listener is called directly, with the row's centre as the tap point.
        screen.linkedList.onItemTapListener.onItemTap(row.getWidth() / 2f, row.getHeight() / 2f, androidx.recyclerview.widget.RecyclerView.R(row), row);
        Program.idle();
        ((AlertDialog) screen.visibleDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String notice = org.telegram.messenger.LocaleController.getString(ru.koddela.telegram.demo.R.string.CommunityChatLinked, null);
        // The wait covers both the server side, one linked peer in the community, and the notice
        // text on the screen.
        Program.waitUntil(() -> chess.full.linked_peers.size() == 1 && find(screen.getFragmentView(), notice) != null);
        TL_communities.CommunityPeer linked = chess.full.linked_peers.get(0);
        // The linked peer is a channel peer, whose getPeerId is negative, so negating it gives the
        // key of the upgraded chat in server.chats.
        TLRPC.Chat upgraded = server.chats.get(-DialogObject.getPeerId(linked.peer));
        // Linking upgraded the group to a megagroup with the same title, deactivated the old basic
        // group and moved the screen to the new dialog id.
        assertTrue(upgraded.megagroup);
        assertEquals("Соседи", upgraded.title);
        assertTrue(server.chats.get(GROUP).deactivated);
        assertEquals(-upgraded.id, screen.dialogId);
    }
}
