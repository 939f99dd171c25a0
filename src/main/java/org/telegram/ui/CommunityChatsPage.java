/*
 * Builds and shows one filtered list of the account's loaded dialogs as rows of text, or an empty
 * label when none match. C1 rebuilds x3 and the rows together and sets E3; D1 must follow to swap
 * the list and the label. B1 counts matches afresh on each call, while z1 only reports what the
 * last C1 listed.
 */
package org.telegram.ui;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import org.telegram.messenger.AccountManager;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.DialogObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;

/**
 * One page of {@link CommunityChatsFragment}: q3 is the page (0 all, 1 channels, 2 groups, 3 bots), x3 the chats it
 * lists, E3 whether it is empty.
 */
public class CommunityChatsPage extends FrameLayout {
    public final CommunityChatsFragment fragment;
    public final ArrayList<TLRPC.Dialog> x3 = new ArrayList<>();
    public final LinearLayout list;
    public final ScrollView scroll;
    public final TextView emptyView;
    public int q3;
    public boolean E3;

    public CommunityChatsPage(CommunityChatsFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
        scroll = new ScrollView(activity);
        list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        // The scroll view and the empty label both fill the frame with default layout params and
        // overlap; D1 keeps exactly one visible.
        addView(scroll);
        emptyView = new TextView(activity);
        emptyView.setText("Пусто");
        emptyView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText));
        emptyView.setGravity(android.view.Gravity.CENTER);
        addView(emptyView);
    }

    private boolean matches(TLRPC.Dialog dialog) {
        AccountManager accounts = AccountManager.getInstance(fragment.getCurrentAccount());
        long id = dialog.id;
        // Page 0 takes every dialog, users and chats alike.
        if (q3 == 0) {
            return true;
        }
        if (DialogObject.isUserDialog(id)) {
            TLRPC.User user = accounts.getUser(id);
            // A user dialog fits only page 3, and only when the user is cached and is a bot.
            return q3 == 3 && user != null && user.bot;
        }
        // Other dialogs are chats stored under the negated id, e.g. dialog -100 looks up chat 100;
        // an uncached chat fits no page.
        TLRPC.Chat chat = accounts.getChat(-id);
        if (chat == null) {
            return false;
        }
        // Page 1 takes broadcast chats and page 2 the others; page 3 takes no chat, and a q3
        // outside 0 to 3 matches nothing.
        return q3 == 1 ? chat.broadcast : q3 == 2 && !chat.broadcast;
    }

    private String title(long id) {
        AccountManager accounts = AccountManager.getInstance(fragment.getCurrentAccount());
        if (DialogObject.isUserDialog(id)) {
            TLRPC.User user = accounts.getUser(id);
            // Uncached users and chats get an empty title; users show only their first name.
            return user == null ? "" : user.first_name;
        }
        TLRPC.Chat chat = accounts.getChat(-id);
        return chat == null ? "" : chat.title;
    }

    /** The number of chats of this page among the loaded ones. */
    public long B1(int type) {
        // Walks all loaded dialogs on every call with the page's q3 filter, so it can differ from
        // z1 when dialogs changed since the last C1.
        long count = 0;
        for (TLRPC.Dialog dialog : AccountManager.getInstance(fragment.getCurrentAccount()).getDialogs()) {
            if (matches(dialog)) {
                count++;
            }
        }
        return count;
    }

    /** The number of chats of this page already listed. */
    public long z1(int type) {
        // Counts only what the last C1 listed; it is 0 before the first fill.
        return x3.size();
    }

    /** Fills the page again. */
    public void C1() {
        // Clearing both first keeps row i of the list showing x3 entry i.
        x3.clear();
        list.removeAllViews();
        for (TLRPC.Dialog dialog : AccountManager.getInstance(fragment.getCurrentAccount()).getDialogs()) {
            if (matches(dialog)) {
                x3.add(dialog);
                TextView row = new TextView(getContext());
                row.setText(title(dialog.id));
                row.setTextSize(16);
                row.setTextColor(Theme.getColor(Theme.key_primaryText));
                row.setPadding(AndroidUtilities.dp(21), AndroidUtilities.dp(14), AndroidUtilities.dp(21), AndroidUtilities.dp(14));
                list.addView(row);
            }
        }
        // Only the flag changes here; the label and list stay as they were until D1 runs.
        E3 = x3.isEmpty();
    }

    /** Shows the empty text when the page has nothing. */
    public void D1(boolean animated) {
        // Before the first C1, E3 is false, so the list shows.
        emptyView.setVisibility(E3 ? VISIBLE : GONE);
        scroll.setVisibility(E3 ? GONE : VISIBLE);
    }

    /** Scrolls to the row. */
    public void v0(int position) {
        // getTop is measured inside the list, the scroll view's only child, so it is the scroll
        // offset; e.g. position 2 scrolls to the third row's top, and a position past the last row
        // scrolls to the top. The position must not be negative.
        int y = position < list.getChildCount() ? list.getChildAt(position).getTop() : 0;
        scroll.scrollTo(0, y);
    }
}
