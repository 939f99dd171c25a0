/*
 * These tests drive the business settings screens end to end against in-process server state. The
 * service is started once per class. Before each test, a user with id 5100 is put into the
 * MessengerServer users map and made the current user; after each test, that user, its full-user
 * entry and the quick replies are cleared, so tests do not share server state. Each test opens its
 * screen from the chat list through openRow, then acts through taps, menu items and dialogs.
 * Results are checked both in the views and in BusinessServer's stored objects. After each step
 * the helpers lay the window out again so that views have sizes and positions.
 */
package business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.BusinessRepliesFragment;
import app.ui.TimeRange;
import app.ui2.ContactSessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.UserConfigStore;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.server.BusinessServer;
import org.telegram.tgnet.server.MessengerServer;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.Cells.CheckableCell;
import org.telegram.ui.Components.ListItem;
import org.telegram.ui.Components.WalletRecyclerView;
import org.telegram.ui.DialogsActivity;
import org.telegram.ui.LaunchActivity;

import testsupport.Program;

/** Opening hours and quick replies, from the "Бизнес" rows of the "Код дела" settings page. */
@RunWith(RobolectricTestRunner.class)
public class BusinessTest {
    /**
     * Read once when the class loads; all server and config state used here is keyed by this
     * account.
     */
    private static final int ACCOUNT = UserConfigStore.selectedAccount;
    private static final long SELF = 5100;

    @BeforeClass
    public static void service() {
        Program.startService();
    }

    @Before
    public void signIn() {
        TLRPC.User self = new TLRPC.TL_user();
        self.id = SELF;
        self.first_name = "Ирина";
        self.self = true;
        // The user has to be both known to the server and set as the current user; signOut undoes
        // both steps.
        MessengerServer.state(ACCOUNT).users.put(self.id, self);
        UserConfigStore.getInstance(ACCOUNT).setCurrentUser(self);
    }

    @After
    public void signOut() {
        UserConfigStore.getInstance(ACCOUNT).setCurrentUser(null);
        MessengerServer.state(ACCOUNT).users.remove(SELF);
        // Also drops any full-user entry and the quick replies, so the next test starts from empty
        // server state for this account.
        MessengerServer.state(ACCOUNT).userFulls.remove(SELF);
        BusinessServer.quickReplies(ACCOUNT).clear();
    }

    /** From the start: the chat list's "Код дела" row, then the settings row with this title. */
    private static void openRow(String title) {
        Program.enter();
        ContactSessionManager client = LaunchActivity.instance.privateChats.client;
        // The chat list's first row is tapped only after the private-chat client reports that its
        // keys are loaded.
        Program.waitUntil(() -> client.keysLoaded);
        ((DialogsActivity) LaunchActivity.getLastFragment()).listLayout.getChildAt(0).performClick();
        Program.idle();
        // Finds the TextView with this title, then climbs its parents to the first view that has a
        // click listener. If the title is missing, text returns null and the loop throws a
        // NullPointerException.
        View row = text(LaunchActivity.getLastFragment().getFragmentView(), title);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        Program.idle();
        layout();
    }

    private static void layout() {
        View root = LaunchActivity.instance.getWindow().getDecorView();
        // An exact 1080 × 1920 measure and layout of the decor view, so every view has a width and
        // a position before the next tap reads them.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static TextView text(View root, String text) {
        // Depth-first search in child order. contentEquals compares characters, so spanned text
        // also matches. Returns null when no view matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Touches the view at x and lets the tap go through, as a finger does. */
    private static void tapAt(View view, float x) {
        // Only ACTION_DOWN at (x, 10) is dispatched before the click, which gives the view the
        // touch position. The Monday row below, tapped at x 100, and the Tuesday row, tapped at
        // its trailing edge, act differently.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        view.performClick();
        Program.idle();
        layout();
    }

    private static TL_account.TL_businessWeeklyOpen period(int start, int end) {
        // Minutes counted from Monday 00:00: 540 to 1080 is Monday 9:00 to 18:00, and Tuesday
        // starts at 1440.
        TL_account.TL_businessWeeklyOpen p = new TL_account.TL_businessWeeklyOpen();
        p.start_minute = start;
        p.end_minute = end;
        return p;
    }

    /** The week list's row of the weekday, named in Russian whatever the device's language. */
    private static View dayRow(OpeningHoursFragment week, String weekday) {
        View row = text(week.getFragmentView(), weekday);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        return row;
    }

    /** Taps the list row with the item id, as the list does on a tap. */
    private static void tapRow(WalletRecyclerView list, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            ListItem item = list.adapter.getItem(RecyclerView.R(row));
            if (item != null && item.id == id) {
                list.onItemTapListener.onItemTap(row.getWidth() / 2f, row.getHeight() / 2f, RecyclerView.R(row), row);
                Program.idle();
                layout();
                return;
            }
        }
        throw new AssertionError("no row " + id);
    }

    @Test
    public void hoursLoadFromTheServerAndEditedDaysAreSaved() throws Exception {
        TL_account.TL_businessWorkHours hours = new TL_account.TL_businessWorkHours();
        hours.timezone_id = "Europe/Samara";
        hours.weekly_open.add(period(540, 1080));
        BusinessServer.self(ACCOUNT).business_work_hours = hours;
        openRow("Часы работы");
        OpeningHoursFragment week = (OpeningHoursFragment) LaunchActivity.getLastFragment();
        // days[0] is Monday; the test waits until the server's one period has reached the
        // fragment.
        Program.waitUntil(() -> week.enabled && week.days[0].size() == 1);
        layout();
        CheckableCell monday = (CheckableCell) dayRow(week, "Понедельник");
        // Compared with TimeRange's own toString, so the test does not depend on the time format.
        assertEquals(new TimeRange(540, 1080).toString(), monday.valueView.getText().toString());

        // Monday's row opens its day, where "add interval" adds 18:30 to 22:00 after the hours it has.
        tapAt(monday, 100);
        OpeningHoursDayFragment day = (OpeningHoursDayFragment) LaunchActivity.getLastFragment();
        // Item id -2 is the add-interval row. 1110 is 18:30, half an hour after the 18:00 end, and
        // 1320 is 22:00.
        tapRow(day.listView, -2);
        day.finishFragment();
        Program.idle();
        layout();
        assertEquals(new TimeRange(540, 1080) + ", " + new TimeRange(1110, 1320), monday.valueView.getText().toString());
        // Tuesday's switch at the trailing edge opens the whole day.
        View tuesday = dayRow(week, "Вторник");
        // The tap lands 20 dp in from the right edge, where the row's switch is.
        tapAt(tuesday, tuesday.getWidth() - AndroidUtilities.dp(20));

        // Menu item 1 saves. The fragment leaving the top of the stack marks the end of the save.
        week.actionBar.menu.getItem(1).performClick();
        Program.waitUntil(() -> LaunchActivity.getLastFragment() != week);
        StringBuilder saved = new StringBuilder();
        for (TL_account.TL_businessWeeklyOpen p : BusinessServer.self(ACCOUNT).business_work_hours.weekly_open) {
            saved.append(p.start_minute).append('-').append(p.end_minute).append(' ');
        }
        // Tuesday's whole day is stored as 1440 to 2879: it starts at 1 × 1440, and 1440 + 1439 is
        // 23:59. Monday's two periods come first, in order. The time zone sent from the server is
        // kept.
        assertEquals("540-1080 1110-1320 1440-2879 ", saved.toString());
        assertEquals("Europe/Samara", BusinessServer.self(ACCOUNT).business_work_hours.timezone_id);
    }

    private static TLRPC.TL_quickReply reply(int id, String name) {
        TLRPC.TL_quickReply r = new TLRPC.TL_quickReply();
        r.shortcut_id = id;
        r.shortcut = name;
        return r;
    }

    /**
     * The list shows names with a leading slash, so callers pass "/prices". The click goes to the
     * text's parent, the row.
     */
    private static void tapReply(BusinessRepliesFragment replies, String name) {
        ((View) text(replies.listLayout, name).getParent()).performClick();
    }

    /** The edit item, then the new name in its dialog, confirmed; the server answers before this returns. */
    private static void rename(BusinessRepliesFragment replies, String name) {
        // Menu item 1 is edit. The latest dialog's custom view holds the name, and button 0
        // confirms it.
        replies.actionBar.menu.getItem(1).performClick();
        Program.idle();
        AlertDialog editor = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) editor.customView).setText(name);
        editor.buttonViews[0].performClick();
        // Returns on an error toast or on a cleared selection. ShadowToast keeps the last toast
        // until the test ends, so the second rename below returns at once; that is why the test
        // then waits for the renamed row itself.
        Program.waitUntil(() -> ShadowToast.getLatestToast() != null || replies.selectedIds.isEmpty());
    }

    @Test
    public void quickRepliesAreRenamedAndDeletedOnTheServerAndTheGreetingGoesWithHello() throws Exception {
        // Server order is 11, 12, 13, so index 2 below is the reply first named "prices".
        BusinessServer.quickReplies(ACCOUNT).add(reply(11, "hello"));
        BusinessServer.quickReplies(ACCOUNT).add(reply(12, "away"));
        BusinessServer.quickReplies(ACCOUNT).add(reply(13, "prices"));
        // The greeting is switched on. The test expects it to be cleared once "/hello" is deleted.
        BusinessServer.self(ACCOUNT).business_greeting_message = new TLRPC.TL_boolTrue();
        openRow("Быстрые ответы");
        BusinessRepliesFragment replies = (BusinessRepliesFragment) LaunchActivity.getLastFragment();
        Program.waitUntil(() -> replies.listLayout.getChildCount() == 3);
        // One selected reply can be renamed, but not to a name another reply has.
        tapReply(replies, "/prices");
        rename(replies, "away");
        // Renaming to a name another reply already has leaves the server's name unchanged and
        // shows the error toast.
        assertEquals("prices", BusinessServer.quickReplies(ACCOUNT).get(2).shortcut);
        assertEquals("Не удалось переименовать быстрый ответ: Быстрый ответ с таким именем уже есть.", ShadowToast.getTextOfLatestToast());
        rename(replies, "цены");
        Program.waitUntil(() -> text(replies.listLayout, "/цены") != null);
        assertEquals("цены", BusinessServer.quickReplies(ACCOUNT).get(2).shortcut);
        tapReply(replies, "/hello");
        tapReply(replies, "/цены");
        // Two selected: delete shows, edit (one only) does not.
        assertEquals(View.GONE, replies.actionBar.menu.getItem(1).getVisibility());
        // Menu item 2 is delete. Button 0 of the confirmation dialog confirms it, and the test
        // waits until the server holds one reply.
        replies.actionBar.menu.getItem(2).performClick();
        Program.idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.buttonViews[0].performClick();
        Program.waitUntil(() -> BusinessServer.quickReplies(ACCOUNT).size() == 1);
        assertEquals("away", BusinessServer.quickReplies(ACCOUNT).get(0).shortcut);
        // Deleting "/hello" also removes the greeting message on the server.
        assertNull(BusinessServer.self(ACCOUNT).business_greeting_message);
        assertTrue(replies.selectedIds.isEmpty());
        assertEquals(1, replies.listLayout.getChildCount());
        assertNotNull(text(replies.listLayout, "/away"));
        // With the selection empty, the delete item is not visible.
        assertFalse(replies.actionBar.menu.getItem(2).getVisibility() == View.VISIBLE);
    }
}
