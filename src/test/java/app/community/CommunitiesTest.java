/*
 * Robolectric tests that drive the communities screens through their real views against in-process
 * servers keyed by account: MessengerServer for users and chats, CommunityServer for communities
 * and link requests, and ChatServer for histories. signIn runs before each test and registers user
 * 5000 both on the server and as the current user. Tests reach the screens through open or info,
 * tap list rows by item id and press dialog buttons. They then poll with Program.waitUntil until
 * the server state or the shown text matches. settle, layout and row share the rule that lists
 * only bind rows after an explicit measure and layout. signOut removes everything a test could
 * add, so one test's communities and groups never reach the next.
 */
package app.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.UserConfigStore;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.server.ChatServer;
import org.telegram.tgnet.server.CommunityServer;
import org.telegram.tgnet.server.MessengerServer;
import org.telegram.tgnet.tl.TL_communities;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.Cells.DialogCell;
import org.telegram.ui.ChatFragment;
import org.telegram.ui.Components.ListItem;
import org.telegram.ui.Components.WalletRecyclerView;
import org.telegram.ui.DialogsActivity;
import org.telegram.ui.LaunchActivity;

import ru.koddela.telegram.demo.R;
import testsupport.Program;

/** Communities as the chat list's ⋮ menu opens them ("Сообщества"). */
@RunWith(RobolectricTestRunner.class)
public class CommunitiesTest {
    /**
     * Read once when the class loads; every server lookup and the account's preferences use this
     * index.
     */
    private static final int ACCOUNT = UserConfigStore.selectedAccount;
    /**
     * Serves both as the signed-in user's id and as the dialog id of the account's own chat in
     * linked-peer checks.
     */
    private static final long SELF = 5000;

    /** The messenger account is signed in as Anna; the server knows no communities yet. */
    @Before
    public void signIn() {
        TLRPC.User self = new TLRPC.TL_user();
        self.id = SELF;
        self.first_name = "Anna";
        self.self = true;
        // The user is put on the server before it becomes the current user, so screens that look
        // up the current user find it there too.
        MessengerServer.state(ACCOUNT).users.put(self.id, self);
        UserConfigStore.getInstance(ACCOUNT).setCurrentUser(self);
    }

    @After
    public void signOut() {
        // The current user is cleared first; the server-side entries are removed after it.
        UserConfigStore.getInstance(ACCOUNT).setCurrentUser(null);
        MessengerServer.state(ACCOUNT).users.remove(SELF);
        // This must run before communities are cleared two lines below: it uses the community
        // map's keys to find the community chats to delete.
        MessengerServer.state(ACCOUNT).chats.keySet().removeAll(CommunityServer.communities(ACCOUNT).keySet());
        // These are the fixed ids that ask and group create in individual tests.
        MessengerServer.state(ACCOUNT).chats.keySet().removeAll(java.util.List.of(301L, 302L, 303L, 401L));
        CommunityServer.communities(ACCOUNT).clear();
        ChatServer.history(ACCOUNT, -401).clear();
        // The dialogs field of AccountManager is private, so it is reached by reflection. Any
        // reflective failure becomes an AssertionError and fails the test.
        try {
            // The chat list of the account as it was: without the chat a test put in it.
            java.lang.reflect.Field dialogs = org.telegram.messenger.AccountManager.class.getDeclaredField("dialogs");
            dialogs.setAccessible(true);
            ((java.util.Map<?, ?>) dialogs.get(org.telegram.messenger.AccountManager.getInstance(ACCOUNT))).remove(-401L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private LinkedCommunitiesFragment open() {
        // Program.enter lands on the chat list. The third entry (index 2) of the first menu item's
        // sub-items opens the communities list.
        Program.enter();
        DialogsActivity chats = (DialogsActivity) LaunchActivity.getLastFragment();
        chats.actionBar.menu.getItem(0).subItems.get(2).performClick();
        // Settling lets the fragment transition finish before the last fragment is read as the new
        // screen.
        settle();
        return (LinkedCommunitiesFragment) LaunchActivity.getLastFragment();
    }

    private static void settle() {
        // Three rounds of a 100 ms idle followed by a layout, so work posted during one layout
        // pass runs and is laid out in the next round.
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            layout(LaunchActivity.instance.getWindow().getDecorView());
        }
    }

    private static void layout(View root) {
        // Exact 1080×1920 measure specs give the window a fixed size, so list rows are bound and
        // have nonzero width and height.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Taps the row with the item id. */
    private static void tap(WalletRecyclerView list, int id) {
        // Matches rows only by the item's id field, as in tap(list, 1) for the create row.
        tap(list, item -> item.id == id);
    }

    /** Taps the first row whose item matches, once the list shows it. */
    private static void tap(WalletRecyclerView list, java.util.function.Predicate<ListItem> which) {
        // Waits until a matching row is attached. The lookup is then repeated because the waiting
        // lambda's result is not kept.
        Program.waitUntil(() -> row(list, which) != null);
        View row = row(list, which);
        // What the list does on a tap of that row.
        list.onItemTapListener.onItemTap(row.getWidth() / 2f, row.getHeight() / 2f, androidx.recyclerview.widget.RecyclerView.R(row), row);
        // Settling after the tap lets any dialog or fragment it opens appear before the caller
        // reads visibleDialog or the last fragment.
        settle();
    }

    private static View row(WalletRecyclerView list, java.util.function.Predicate<ListItem> which) {
        // Lays out the whole window first, so the children searched reflect the adapter's current
        // items.
        layout(list.getRootView());
        // Only attached children are scanned, so a row scrolled out of view yields null, just like
        // a missing row.
        for (int i = 0; i < list.getChildCount(); i++) {
            ListItem item = list.adapter.getItem(androidx.recyclerview.widget.RecyclerView.R(list.getChildAt(i)));
            if (item != null && which.test(item)) return list.getChildAt(i);
        }
        return null;
    }

    private static int rowId(long chatId) {
        // `>>>` binds tighter than `^`, so the high 32 bits are XORed into the low ones before the
        // cast. For example, 301 gives 301, while -301 gives ~(-301) = 300 because its high half
        // is all ones.
        return (int) (chatId ^ chatId >>> 32);
    }

    private static <T extends View> T find(View v, Class<T> type, String text) {
        // A null text matches the first view of the type. Otherwise the view must also be a
        // TextView whose text equals the given string exactly. An EditText counts, since it is a
        // TextView.
        if (type.isInstance(v) && (text == null || v instanceof TextView && text.contentEquals(((TextView) v).getText()))) {
            return type.cast(v);
        }
        // Search is depth-first in child order, and the first hit is returned.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type, text);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static boolean shows(View root, int string) {
        // The resource id is turned into its localized text, which must match a shown TextView
        // exactly.
        return find(root, TextView.class, LocaleController.getString(string, null)) != null;
    }

    private static void press(Object dialog, int which) {
        ((AlertDialog) dialog).getButton(which).performClick();
        settle();
    }

    /** The view that takes a tap on the text. */
    private static View clickable(View root, String text) {
        View entry = find(root, TextView.class, text);
        while (!entry.hasOnClickListeners()) entry = (View) entry.getParent();
        return entry;
    }

    /** Types the title into the "create" row's alert and confirms both dialogs. */
    private static void create(LinkedCommunitiesFragment screen, String title) {
        // Row 1 is the list's create row. Its alert takes the title, and a second alert then asks
        // to confirm that this chat becomes the community's first chat.
        tap(screen.linkedList, 1);
        AlertDialog ask = (AlertDialog) screen.visibleDialog;
        find(ask.getWindow().getDecorView(), EditText.class, null).setText(title);
        // Pressing positive on the title alert replaces visibleDialog with the confirmation, which
        // is checked by its text before the second press.
        press(ask, DialogInterface.BUTTON_POSITIVE);
        assertNotNull(find(((AlertDialog) screen.visibleDialog).getWindow().getDecorView(), TextView.class, "Этот чат станет первым чатом нового сообщества."));
        press(screen.visibleDialog, DialogInterface.BUTTON_POSITIVE);
    }

    private CommunityDialog sheet(LinkedCommunitiesFragment screen) {
        create(screen, "Book club");
        // The community sheet appears only after the server answers, hence the wait.
        Program.waitUntil(() -> screen.visibleDialog instanceof CommunityDialog);
        CommunityDialog sheet = (CommunityDialog) screen.visibleDialog;
        // settle lays out only the activity's window, so the sheet's own dialog window needs a
        // separate layout before rows can be found.
        layout(sheet.getWindow().getDecorView());
        // The sheet lists the chats the community links, the account's own among them, once they have come.
        Program.waitUntil(() -> row(sheet.firstPage.recycler, item -> item.dialogId == SELF) != null);
        return sheet;
    }

    private static CommunityServer.Community only() {
        // Assumes exactly one community exists; with none, the iterator throws
        // NoSuchElementException.
        return CommunityServer.communities(ACCOUNT).values().iterator().next();
    }

    private static boolean linked(CommunityServer.Community community, long dialogId) {
        for (TL_communities.CommunityPeer peer : community.full.linked_peers) {
            // Channel peers resolve to negative dialog ids, so groups are checked as -301 or -401,
            // while the own user is the positive SELF.
            if (org.telegram.messenger.DialogObject.getPeerId(peer.peer) == dialogId) return true;
        }
        return false;
    }

    /** A supergroup the account owns on the server. */
    private static TLRPC.Chat group(long id, String title) {
        // The group is created as a megagroup the account created and is stored only on the
        // server. A test that needs it in the chat list also creates its history.
        TLRPC.Chat chat = new TLRPC.TL_channel();
        chat.id = id;
        chat.title = title;
        chat.megagroup = true;
        chat.creator = true;
        MessengerServer.state(ACCOUNT).chats.put(id, chat);
        return chat;
    }

    // D1

    @Test
    public void createRowMakesACommunityListsItAndOpensItsSheet() {
        // The new community must be the only one on the server. It must carry the typed title,
        // link the account's own chat and appear in the list under rowId of its chat id.
        LinkedCommunitiesFragment screen = open();
        CommunityDialog sheet = sheet(screen);
        assertEquals(only().chat.id, sheet.communityId);
        assertEquals("Book club", sheet.chat.title);
        assertTrue(linked(only(), SELF));
        assertNotNull(screen.linkedList.findViewByItemId(rowId(sheet.communityId)));
    }

    @Test
    public void tappingAJoinedCommunityLinksTheChatToIt() {
        // The community exists on the server before the list opens, so it shows as a row to tap.
        CommunityServer.Community chess = CommunityServer.create(ACCOUNT, "Chess");
        LinkedCommunitiesFragment screen = open();
        tap(screen.linkedList, rowId(chess.chat.id));
        press(screen.visibleDialog, DialogInterface.BUTTON_POSITIVE);
        // Both the server link and the CommunityChatLinked text must appear before the test moves
        // on.
        Program.waitUntil(() -> linked(chess, SELF) && shows(screen.getFragmentView(), R.string.CommunityChatLinked));
        // The row counts the chat it now links.
        Program.waitUntil(() -> find(screen.linkedList, TextView.class, "1 чат") != null);
    }

    @Test
    public void aCommunityClosedToMembersGetsARequestInsteadOfALink() {
        CommunityServer.Community chess = CommunityServer.create(ACCOUNT, "Chess");
        // Dropping creator and banning manage_linked_peers by default turns the same tap and
        // confirm into a request, checked by one entry in requests and no link.
        chess.chat.creator = false;
        chess.chat.default_banned_rights = new TLRPC.ChatBannedRights();
        chess.chat.default_banned_rights.manage_linked_peers = true;
        LinkedCommunitiesFragment screen = open();
        tap(screen.linkedList, rowId(chess.chat.id));
        press(screen.visibleDialog, DialogInterface.BUTTON_POSITIVE);
        Program.waitUntil(() -> shows(screen.getFragmentView(), R.string.CommunityLinkRequested));
        assertFalse(linked(chess, SELF));
        assertEquals(1, chess.requests.size());
    }

    @Test
    public void linkingAnAlreadyLinkedChatShowsTheServersError() {
        CommunityServer.Community chess = CommunityServer.create(ACCOUNT, "Chess");
        LinkedCommunitiesFragment screen = open();
        tap(screen.linkedList, rowId(chess.chat.id));
        press(screen.visibleDialog, DialogInterface.BUTTON_POSITIVE);
        Program.waitUntil(() -> linked(chess, SELF) && shows(screen.getFragmentView(), R.string.CommunityChatLinked));
        // The second tap and confirm on the same community are meant to fail on the server. The
        // error text is shown, and linked_peers still holds one entry.
        tap(screen.linkedList, rowId(chess.chat.id));
        press(screen.visibleDialog, DialogInterface.BUTTON_POSITIVE);
        Program.waitUntil(() -> find(screen.getFragmentView(), TextView.class, "Этот чат уже есть в сообществе.") != null);
        assertEquals(1, chess.full.linked_peers.size());
    }

    @Test
    public void anEmptyTitleKeepsTheAlertOpenAndCreatesNothing() {
        LinkedCommunitiesFragment screen = open();
        tap(screen.linkedList, 1);
        AlertDialog ask = (AlertDialog) screen.visibleDialog;
        // A title of spaces only is treated as empty. The alert stays open and no community is
        // created.
        find(ask.getWindow().getDecorView(), EditText.class, null).setText("   ");
        press(ask, DialogInterface.BUTTON_POSITIVE);
        assertTrue(ask.isShowing());
        assertTrue(CommunityServer.communities(ACCOUNT).isEmpty());
    }

    // D2

    private CommunityInfoFragment info() {
        LinkedCommunitiesFragment screen = open();
        CommunityDialog sheet = sheet(screen);
        // The third item (index 2) of the sheet's first-page menu leaves the sheet closed and puts
        // the info screen on top.
        sheet.firstPage.actionBar.menu.getItem(2).performClick();
        settle();
        assertFalse(sheet.isShowing());
        return (CommunityInfoFragment) LaunchActivity.getLastFragment();
    }

    @Test
    public void infoSavesTheEditedTitleAndTheMembersRestriction() {
        CommunityInfoFragment info = info();
        EditText field = (EditText) info.inputLayout.editor;
        // A blank title is refused on the field, and the screen stays.
        field.setText("  ");
        info.statusView.performClick();
        settle();
        assertEquals(LocaleController.getString(R.string.CHAT_TITLE_EMPTY, null), String.valueOf(field.getError()));
        assertSame(info, LaunchActivity.getLastFragment());
        field.setText("Readers");
        // Row 151 is the row whose tap leads to manage_linked_peers being true on the server in
        // the final check.
        tap(info.messageList, 151);
        settle();
        // statusView is visible only while there are unsaved edits.
        assertEquals(View.VISIBLE, info.statusView.getVisibility());
        info.statusView.performClick();
        // The title and the restriction go to the server in two requests, one after the other.
        Program.waitUntil(() -> "Readers".equals(only().chat.title) && only().chat.default_banned_rights != null);
        assertTrue(only().chat.default_banned_rights.manage_linked_peers);
    }

    @Test
    public void addChatRowInvitesThePickedChat() {
        CommunityInfoFragment info = info();
        // A group of the account's on the server, in its chat list.
        group(401, "Runners");
        ChatServer.history(ACCOUNT, -401);
        tap(info.messageList, 146);
        // Program.row(-401) is the group's row in the picker. Confirming its dialog sends the
        // invite.
        Program.row(-401).performClick();
        settle();
        press(info.visibleDialog, DialogInterface.BUTTON_POSITIVE);
        Program.waitUntil(() -> linked(only(), -401));
        // The invited chat joins the linked chats' rows.
        Program.waitUntil(() -> info.messageList.adapter.items.stream().anyMatch(item -> item.object instanceof TLRPC.Chat && ((TLRPC.Chat) item.object).id == 401));
    }

    @Test
    public void photoPickedFromTheGalleryBecomesTheCommunitysPhoto() throws Exception {
        CommunityInfoFragment info = info();
        // Row 141 opens a list dialog, and its item at index 1 starts the gallery pick.
        tap(info.messageList, 141);
        // "Выбрать из галереи"
        Shadows.shadowOf((android.app.AlertDialog) info.visibleDialog).clickOnItem(1);
        java.io.File png = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // A 64×64 PNG is written to the cache directory and returned as the picked file through
        // the started activity's result.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        org.robolectric.shadows.ShadowActivity activity = Shadows.shadowOf(LaunchActivity.instance);
        android.content.Intent picker = activity.getNextStartedActivityForResult().intent;
        activity.receiveResult(picker, android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(png)));
        // The server's chat photo must become a TL_chatPhoto with a nonzero photo_id.
        Program.waitUntil(() -> only().chat.photo instanceof TLRPC.TL_chatPhoto);
        assertTrue(only().chat.photo.photo_id != 0);
    }

    @Test
    public void adminsRowListsTheCommunitysAdmins() {
        CommunityInfoFragment info = info();
        // Row 142 opens a members screen of type 1. It counts one administrator, since the creator
        // is the only member.
        tap(info.messageList, 142);
        org.telegram.ui.ChatMembersFragment admins = (org.telegram.ui.ChatMembersFragment) LaunchActivity.getLastFragment();
        assertEquals(1, admins.type);
        assertNotNull(find(admins.getFragmentView(), TextView.class, "Администраторов: 1"));
    }

    @Test
    public void doneChipHidesAgainWhenTheEditsAreUndone() {
        CommunityInfoFragment info = info();
        EditText field = (EditText) info.inputLayout.editor;
        field.setText("Readers");
        settle();
        assertEquals(View.VISIBLE, info.statusView.getVisibility());
        // Restoring the original title must hide the chip again; the check follows a one-second
        // idle rather than settle.
        field.setText("Book club");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, info.statusView.getVisibility());
    }

    // D3

    /** Groups that other members ask to link to the community. */
    private static void ask(CommunityServer.Community community, long... chats) {
        for (long id : chats) {
            TL_communities.PeerLinkRequest request = new TL_communities.PeerLinkRequest();
            request.peer = new TLRPC.TL_peerChannel();
            request.peer.channel_id = group(id, "Group " + id).id;
            request.user_id = SELF;
            community.requests.add(request);
        }
        community.full.requests_pending = community.requests.size();
    }

    private CommunityFragment requests(long... chats) {
        CommunityInfoFragment info = info();
        // ask needs only(), which has a community only after info() has created one.
        ask(only(), chats);
        tap(info.messageList, 143);
        CommunityFragment fragment = (CommunityFragment) LaunchActivity.getLastFragment();
        // The page is read only once its adapter reports loaded, so the request rows and empty
        // view reflect the server.
        Program.waitUntil(() -> fragment.adapter.loaded);
        settle();
        return fragment;
    }

    @Test
    public void approveAllLinksEveryRequestingChat() {
        CommunityFragment fragment = requests(301, 302);
        assertEquals(2, fragment.adapter.requests.size());
        assertEquals(View.GONE, fragment.emptyView.getVisibility());
        // primaryButton approves every request; the wait ends once the server's request list is
        // empty.
        fragment.primaryButton.performClick();
        Program.waitUntil(() -> only().requests.isEmpty());
        assertTrue(linked(only(), -301));
        assertTrue(linked(only(), -302));
    }

    @Test
    public void withoutRequestsTheScreenSaysThereAreNone() {
        CommunityFragment fragment = requests();
        // With no requests, emptyView is shown and the adapter holds nothing.
        assertEquals(View.VISIBLE, fragment.emptyView.getVisibility());
        assertTrue(fragment.adapter.requests.isEmpty());
    }

    @Test
    public void aRowApprovesItsChatAndDenyDropsTheRest() {
        CommunityFragment fragment = requests(301, 302, 303);
        // rowId(-301) is 300, the row of the channel peer 301.
        View row = fragment.recycler.findViewByItemId(rowId(-301));
        ((app.ui.rows.ProfileRowView) row).primaryButton.performClick();
        Program.waitUntil(() -> only().requests.size() == 2);
        assertTrue(linked(only(), -301));
        // Another admin has handled the request of 303 meanwhile: the server's answer shows on the page.
        synchronized (MessengerServer.class) {
            // After 301 is approved, the requests are [302, 303], so index 1 is 303. The lock on
            // MessengerServer.class guards this change against concurrent server work.
            only().requests.remove(1);
        }
        settle();
        ((app.ui.rows.ProfileRowView) fragment.recycler.findViewByItemId(rowId(-303))).primaryButton.performClick();
        // Approving the removed request shows REQUEST_INVALID and does not link 303.
        Program.waitUntil(() -> shows(fragment.getFragmentView(), R.string.REQUEST_INVALID));
        assertFalse(linked(only(), -303));
        // secondaryButton denies the one request left, 302, which is dropped without a link.
        fragment.secondaryButton.performClick();
        Program.waitUntil(() -> only().requests.isEmpty());
        assertFalse(linked(only(), -302));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, fragment.emptyView.getVisibility());
    }

    // D4

    @Test
    public void tappingACommunityOpensItsSheetWhoseRequestsPageApprovesThemAll() {
        CommunityServer.Community chess = CommunityServer.create(ACCOUNT, "Chess");
        ask(chess, 301, 302);
        LinkedCommunitiesFragment screen = open();
        tap(screen.linkedList, rowId(chess.chat.id));
        // The neutral button on the tapped community opens its sheet instead of linking the chat.
        press(screen.visibleDialog, DialogInterface.BUTTON_NEUTRAL);
        CommunityDialog sheet = (CommunityDialog) screen.visibleDialog;
        assertEquals(chess.chat.id, sheet.communityId);
        layout(sheet.getWindow().getDecorView());
        // Row 100 on the first page moves the pager to page 1, the requests page with its
        // approve-all and deny-all buttons.
        tap(sheet.firstPage.recycler, 100);
        assertEquals(1, sheet.pager.getCurrentPosition());
        assertEquals("Заявки на вступление", sheet.secondPage.actionBar.getTitle().toString());
        assertNotNull(find(sheet.secondPage, TextView.class, "Отклонить все"));
        app.media.ActionButton approve = (app.media.ActionButton) clickable(sheet.secondPage, "Одобрить все");
        // Its label stands out from the button.
        float text = android.graphics.Color.luminance(approve.textView.getCurrentTextColor()), fill = android.graphics.Color.luminance(approve.color);
        // This is the contrast ratio of the two luminances with 0.05 added to each. Black on white
        // gives 1.05 / 0.05 = 21, and the label must exceed 3.
        assertTrue((Math.max(text, fill) + 0.05f) / (Math.min(text, fill) + 0.05f) > 3);
        approve.performClick();
        Program.waitUntil(() -> chess.requests.isEmpty());
        assertTrue(linked(chess, -301));
        assertTrue(linked(chess, -302));
    }

    @Test
    public void sheetListsTheLinkedChatsAndAddsPickedOnes() {
        LinkedCommunitiesFragment screen = open();
        // Group 401 exists before the sheet opens. Offered chats arrive in results after
        // actionButton is clicked.
        group(401, "Runners");
        CommunityDialog sheet = sheet(screen);
        assertNotNull(sheet.firstPage.recycler.findViewByItemId(21));
        sheet.actionButton.performClick();
        Program.waitUntil(() -> !sheet.results.isEmpty());
        settle();
        layout(sheet.getWindow().getDecorView());
        // rowId(-401) is 400. The tap adds -401 to selectedPeers, and bottomButton then links it.
        tap(sheet.thirdPage.recycler, rowId(-401));
        assertTrue(sheet.selectedPeers.contains(-401L));
        sheet.bottomButton.performClick();
        Program.waitUntil(() -> linked(only(), -401));
    }

    @Test
    public void folderOptionIsStoredForTheCommunity() {
        LinkedCommunitiesFragment screen = open();
        CommunityDialog sheet = sheet(screen);
        // Row 101 turns optionEnabled on and stores true under the key community_folder followed
        // by the community id.
        tap(sheet.firstPage.recycler, 101);
        assertTrue(sheet.optionEnabled);
        assertTrue(screen.getMessagesController().p7.getBoolean("community_folder" + sheet.communityId, false));
    }

    @Test
    public void tappingALinkedChatOpensItAndClosesTheSheet() {
        LinkedCommunitiesFragment screen = open();
        CommunityDialog sheet = sheet(screen);
        // The own account has no dialog: its row says so.
        assertEquals("Нет сообщений", ((DialogCell) row(sheet.firstPage.recycler, item -> item.dialogId == SELF)).customMessage.toString());
        tap(sheet.firstPage.recycler, item -> item.dialogId == SELF);
        assertFalse(sheet.isShowing());
        // The tap closes the sheet and opens the chat with the account's own id as user_id.
        assertEquals(SELF, ((ChatFragment) LaunchActivity.getLastFragment()).getArguments().getLong("user_id"));
    }

    @Test
    public void addingWithNoChatsToOfferSaysSoAndStaysOnTheList() {
        LinkedCommunitiesFragment screen = open();
        CommunityDialog sheet = sheet(screen);
        sheet.actionButton.performClick();
        // With nothing to offer, the NoMembersRequestsSelected text appears in the sheet and the
        // pager stays on page 0.
        Program.waitUntil(() -> shows(sheet.containerView, R.string.NoMembersRequestsSelected));
        assertEquals(0, sheet.pager.getCurrentPosition());
    }

    @Test
    public void longPressRemovesAChatFromTheCommunity() {
        LinkedCommunitiesFragment screen = open();
        CommunityDialog sheet = sheet(screen);
        View row = row(sheet.firstPage.recycler, item -> item.dialogId == SELF);
        // The long click must be consumed. Its menu is a popup window, where the remove entry is
        // clicked.
        assertTrue(sheet.firstPage.recycler.onItemLongClickListener.f(androidx.recyclerview.widget.RecyclerView.R(row), row));
        View menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        clickable(menu, LocaleController.getString(R.string.RemoveFromCommunity, null)).performClick();
        Program.waitUntil(() -> row(sheet.firstPage.recycler, item -> item.dialogId == SELF) == null);
        assertFalse(linked(only(), SELF));
    }
}
