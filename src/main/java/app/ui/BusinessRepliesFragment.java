/*
 * Lists the account's quick replies as checkable cells and keeps the selection as reply ids. On
 * create it observes notification 121 and asks the server for the replies; the answer, on the UI
 * thread, replaces the shared store's contents, saves it and rebuilds the list. Each tap toggles
 * one id and rebuilds everything. showReplyEditor renames a reply on the server and changes the
 * stored name only after a successful answer.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import java.util.ArrayList;

import app.media.DialogResultHandler;
import app.media.buffer.SampleComparator;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationDelegate;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Cells.CheckableCell;

import ru.koddela.telegram.demo.R;

/**
 * Quick replies as the server keeps them, with a selection mode: a tap selects a reply, and the
 * selected ones can be edited (item 1, one only) or deleted (item 2) together.
 */
public class BusinessRepliesFragment extends BusinessSettingsFragment implements NotificationDelegate {
    /**
     * Integer objects, so remove(Object) removes by value rather than by index.
     */
    public final ArrayList<Integer> selectedIds = new ArrayList<>();
    /**
     * Null until createView, so updateLayout does nothing before then.
     */
    public LinearLayout listLayout;

    public BusinessRepliesFragment(Bundle args) {
        super(args);
    }

    @Override
    public boolean onFragmentCreate() {
        // Paired with removeObserver in onFragmentDestroy; any notification with this id rebuilds
        // the list.
        getNotificationCenter().addObserver(this, 121);
        getConnectionsManager().sendRequest(new TLRPC.TL_messages_getQuickReplies(), (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            // Any other answer, including an error with a null response, leaves the store
            // untouched.
            if (response instanceof TLRPC.TL_messages_quickReplies) {
                QuickReplyStore store = QuickReplyStore.getInstance(currentAccount);
                // The server list replaces the store's whole content, so replies missing from the
                // answer disappear locally.
                store.replies.clear();
                ArrayList<TLRPC.TL_quickReply> list = ((TLRPC.TL_messages_quickReplies) response).quick_replies;
                for (int i = 0; i < list.size(); i++) {
                    // Each reply is stored with its id, its shortcut and its index in the server's
                    // answer.
                    store.replies.add(new QuickReply(list.get(i).shortcut_id, list.get(i).shortcut, i));
                }
                store.save();
                // If the view is not built yet, updateLayout returns at once and the replies are
                // only stored.
                updateLayout();
            }
        }));
        return super.onFragmentCreate();
    }

    @Override
    public void onFragmentDestroy() {
        getNotificationCenter().removeObserver(this, 121);
        super.onFragmentDestroy();
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        updateLayout();
    }

    @Override
    public View createView(Context context) {
        super.createView(context);
        actionBar.setTitle("Быстрые ответы");
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        // Menu item clicks go to a DialogResultHandler of kind 16.
        actionBar.setActionBarMenuOnItemClick(new DialogResultHandler(this, 16));
        // Item ids 1 and 2 are the ones updateLayout shows or hides.
        actionBar.createMenu().addItem(1, R.drawable.msg_edit);
        actionBar.createMenu().addItem(2, R.drawable.msg_delete);
        ScrollView scroll = new ScrollView(context);
        scroll.setBackgroundColor(getThemedColor(Theme.key_windowBackgroundWhite));
        listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        // The scroll view is then added to fragmentView, which super.createView must have made a
        // FrameLayout or the cast throws ClassCastException.
        scroll.addView(listLayout);
        ((android.widget.FrameLayout) fragmentView).addView(scroll);
        // Shows whatever replies the store already holds.
        updateLayout();
        return fragmentView;
    }

    /** The replies in their order, each checked while selected; edit and delete show with a selection. */
    @Override
    public void updateLayout() {
        if (listLayout == null) return;
        // Rebuilt from scratch on each call: every cell is recreated and takes its checked state
        // from selectedIds.
        listLayout.removeAllViews();
        // Sorted on a copy, so the store's own list keeps its order.
        ArrayList<QuickReply> replies = new ArrayList<>(QuickReplyStore.getInstance(currentAccount).replies);
        replies.sort(new SampleComparator(16));
        for (QuickReply reply : replies) {
            CheckableCell cell = new CheckableCell(listLayout.getContext(), getResourceProvider());
            // The name is shown with a leading slash, so shortcut hello shows as /hello.
            cell.setTextAndValue("/" + reply.name, null, selectedIds.contains(reply.id), true);
            cell.setOnClickListener(v -> {
                // remove returns false when the id was absent, so one tap adds it and the next
                // removes it; without the cast, remove(int) would treat the id as an index.
                if (!selectedIds.remove((Integer) reply.id)) selectedIds.add(reply.id);
                updateLayout();
            });
            listLayout.addView(cell);
        }
        // With ids 4 and 7 selected, edit hides and delete shows; with only 4, both show.
        actionBar.menu.getItem(1).setVisibility(selectedIds.size() == 1 ? View.VISIBLE : View.GONE);
        actionBar.menu.getItem(2).setVisibility(selectedIds.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public static int getAccount(BusinessRepliesFragment fragment) {
        return fragment.currentAccount;
    }

    public static void clearSelection(BusinessRepliesFragment fragment) {
        // Rebuilds at once, so checks and menu items drop together.
        fragment.selectedIds.clear();
        fragment.updateLayout();
    }

    // Renames a reply on the server; onSaved runs after the store was saved.
    public static void showReplyEditor(Activity activity, int account, Object chat, QuickReply reply,
            ThemeResourcesProvider resourcesProvider, Runnable onSaved) {
        // Starts from the current name on one line.
        EditText input = new EditText(activity);
        input.setSingleLine(true);
        input.setText(reply.name);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, resourcesProvider);
        builder.setView(input);
        builder.setPositiveButton(LocaleController.getString(R.string.OK, null), (dialog, which) -> {
            // Trimmed first, so a blank or spaces-only name sends nothing.
            String name = input.getText().toString().trim();
            if (!name.isEmpty()) {
                TLRPC.TL_messages_editQuickReplyShortcut req = new TLRPC.TL_messages_editQuickReplyShortcut();
                req.shortcut_id = reply.id;
                req.shortcut = name;
                ConnectionsManager.getInstance(account).sendRequest(req, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
                    // Only a successful answer changes the local name, then saves the store and
                    // calls onSaved; on failure the store keeps the old name and a toast shows the
                    // error text.
                    if (error == null) {
                        reply.name = name;
                        QuickReplyStore.getInstance(account).save();
                        onSaved.run();
                    } else {
                        Toast.makeText(activity, "Не удалось переименовать быстрый ответ: " + LocaleController.getString(0, error.text), Toast.LENGTH_LONG).show();
                    }
                }));
            }
        });
        // Cancel has no listener and changes nothing.
        builder.setNegativeButton(LocaleController.getString(R.string.Cancel, null), null);
        builder.show();
    }
}
