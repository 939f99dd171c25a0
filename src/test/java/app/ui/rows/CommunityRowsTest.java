package app.ui.rows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.concurrent.TimeUnit;

import app.community.CommunityDialog;
import app.community.LinkedCommunitiesFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.UserConfigStore;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.server.CommunityServer;
import org.telegram.tgnet.server.MessengerServer;
import org.telegram.tgnet.tl.TL_communities;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.Components.ListItem;
import org.telegram.ui.Components.WalletRecyclerView;
import org.telegram.ui.DialogsActivity;
import org.telegram.ui.LaunchActivity;

import ru.koddela.telegram.demo.R;
import testsupport.Program;

/** The community sheet's "member requests" row (RowViewFactory / StatusBadgeRow). */
@RunWith(RobolectricTestRunner.class)
public class CommunityRowsTest {
    /**
     * Read once when the class loads, so every test and both hooks work on the same account.
     */
    private static final int ACCOUNT = UserConfigStore.selectedAccount;

    /**
     * Id of the signed-in user; every link request built in createWithRequests names this user.
     */
    private static final long SELF = 5000;

    /** The messenger account is signed in. */
    @Before
    public void signIn() {
        // The user is put both into the server's user table and into the local config as the
        // current user, which clear undoes in reverse order.
        TLRPC.User self = new TLRPC.TL_user();
        self.id = SELF;
        self.first_name = "Anna";
        self.self = true;
        MessengerServer.state(ACCOUNT).users.put(self.id, self);
        UserConfigStore.getInstance(ACCOUNT).setCurrentUser(self);
    }

    @After
    public void clear() {
        UserConfigStore.getInstance(ACCOUNT).setCurrentUser(null);
        MessengerServer.state(ACCOUNT).users.remove(SELF);
        // Reads the community ids before the communities map is cleared below, since removeAll
        // needs those keys; clearing first would leave the communities' chats in the messenger
        // state.
        MessengerServer.state(ACCOUNT).chats.keySet().removeAll(CommunityServer.communities(ACCOUNT).keySet());
        MessengerServer.state(ACCOUNT).chats.keySet().removeAll(java.util.List.of(301L, 302L));
        CommunityServer.communities(ACCOUNT).clear();
    }

    private static void settle() {
        // Three rounds because work run in one round, or posted by its layout pass, may only
        // finish in the next.
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            layout(LaunchActivity.instance.getWindow().getDecorView());
        }
    }

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static View row(WalletRecyclerView list, int id) {
        // Lays out first so the list's children match its adapter; only attached children are
        // searched, so an item not on screen gives null.
        layout(list.getRootView());
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each child is mapped through RecyclerView.R to the adapter item it shows, and the
            // row is chosen by that item's id, not by its position.
            ListItem item = list.adapter.getItem(androidx.recyclerview.widget.RecyclerView.R(list.getChildAt(i)));
            if (item != null && item.id == id) return list.getChildAt(i);
        }
        return null;
    }

    private static void tap(WalletRecyclerView list, int id) {
        // Waits for the row to be on screen, then taps its centre through the list's own tap
        // listener, with coordinates relative to the row.
        Program.waitUntil(() -> row(list, id) != null);
        View row = row(list, id);
        list.onItemTapListener.onItemTap(row.getWidth() / 2f, row.getHeight() / 2f, androidx.recyclerview.widget.RecyclerView.R(row), row);
        settle();
    }

    /**
     * ⋮ → communities → "create": the new community's sheet opens. While it opens, other chats ask
     * to be linked to the community.
     */
    private static CommunityDialog createWithRequests(long... chats) {
        Program.enter();
        ((DialogsActivity) LaunchActivity.getLastFragment()).actionBar.menu.getItem(0).subItems.get(2).performClick();
        settle();
        // The third sub-item of the chats screen's first menu item leads to this screen.
        LinkedCommunitiesFragment screen = (LinkedCommunitiesFragment) LaunchActivity.getLastFragment();
        // Item 1 of the list opens a name prompt; its first EditText gets "Chess" and the positive
        // button confirms it.
        tap(screen.linkedList, 1);
        AlertDialog ask = (AlertDialog) screen.visibleDialog;
        find(ask.getWindow().getDecorView()).setText("Chess");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        ((AlertDialog) screen.visibleDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After a second dialog is confirmed the community is made elsewhere, so the loop polls
        // the server's map for up to ten seconds of wall time.
        long end = System.currentTimeMillis() + 10_000;
        CommunityServer.Community community = null;
        while (community == null && System.currentTimeMillis() < end) {
            Thread.yield();
            // Under the lock the server's handlers run under, so the community is seen once it is made whole.
            synchronized (MessengerServer.class) {
                community = CommunityServer.communities(ACCOUNT).values().stream().findFirst().orElse(null);
            }
        }
        // Each id becomes a megagroup channel titled "Group <id>" in the messenger state plus a
        // link request from SELF for that channel, added to the community record directly rather
        // than through a server call.
        for (long id : chats) {
            TLRPC.Chat chat = new TLRPC.TL_channel();
            chat.id = id;
            chat.title = "Group " + id;
            chat.megagroup = true;
            MessengerServer.state(ACCOUNT).chats.put(id, chat);
            TL_communities.PeerLinkRequest request = new TL_communities.PeerLinkRequest();
            request.peer = new TLRPC.TL_peerChannel();
            request.peer.channel_id = id;
            request.user_id = SELF;
            community.requests.add(request);
        }
        // The pending count is set to the number of requests; with five ids it is 5, which the
        // first test reads back in the row title.
        community.full.requests_pending = community.requests.size();
        // The sheet opens by itself after creation; its window is laid out on its own because a
        // dialog's decor view is not part of the activity's.
        Program.waitUntil(() -> screen.visibleDialog instanceof CommunityDialog);
        CommunityDialog sheet = (CommunityDialog) screen.visibleDialog;
        layout(sheet.getWindow().getDecorView());
        return sheet;
    }

    private static EditText find(View v) {
        // Depth-first, returns the first EditText found, or null when the tree has none.
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText t = find(((ViewGroup) v).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The requests arrived after the sheet was made, so none counts as new: no count pill. */
    @Test
    public void pendingRequestsRowShowsTheCountAndOpensTheRequestsPage() {
        // Five requests show up in the summary row with item id 100.
        CommunityDialog sheet = createWithRequests(301, 302, 303, 304, 305);
        Program.waitUntil(() -> row(sheet.firstPage.recycler, 100) instanceof StatusBadgeRow);
        StatusBadgeRow row = (StatusBadgeRow) row(sheet.firstPage.recycler, 100);
        // The count takes the Russian form whatever the device's language.
        assertEquals("5 заявок", row.titleView.getText().toString());
        // The value view, where a count pill would go, stays hidden and only the icon shows.
        assertEquals(View.GONE, row.valueView.getVisibility());
        assertEquals(View.VISIBLE, row.iconView.getVisibility());
        // Tapping the summary row moves the sheet's pager from its first page to page 1.
        tap(sheet.firstPage.recycler, 100);
        assertEquals(1, sheet.pager.getCurrentPosition());
    }

    /** A single request is shown inline, and its decline button drops it without linking the chat. */
    @Test
    public void aSingleRequestIsShownInlineAndDeclineDropsIt() {
        CommunityDialog sheet = createWithRequests(301);
        // The expected row id is (int)(v ^ v >>> 32) of -301, the value Long.hashCode gives: -301L
        // >>> 32 is 0xFFFFFFFF, the XOR flips the low 32 bits of -301 to 300, and the cast keeps
        // those, so id is 300.
        int id = (int) (-301L ^ -301L >>> 32);
        Program.waitUntil(() -> row(sheet.firstPage.recycler, id) instanceof ProfileRowView);
        // With a single request there is no summary row.
        assertNull(row(sheet.firstPage.recycler, 100));
        ProfileRowView row = (ProfileRowView) row(sheet.firstPage.recycler, id);
        assertEquals("Group 301", row.titleView.getText().toString());
        // A request is no hidden chat: no "Скрыто" badge.
        assertEquals(View.GONE, row.actionButton.getVisibility());
        ((ViewGroup) row.primaryButton.getParent()).getChildAt(1).performClick();
        // The decline button is the second child of the primary button's parent; after its click
        // the request must leave the server record and no linked peer may have peer id -301.
        CommunityServer.Community community = CommunityServer.communities(ACCOUNT).values().iterator().next();
        Program.waitUntil(() -> community.requests.isEmpty());
        assertTrue(community.full.linked_peers.stream().noneMatch(p -> org.telegram.messenger.DialogObject.getPeerId(p.peer) == -301));
        // Laid out once more so the list drops the declined row before the last check.
        settle();
        assertNull(row(sheet.firstPage.recycler, id));
    }
}
