package org.telegram.ui.Components;

import android.app.AlertDialog;
import android.widget.TextView;

import java.util.regex.Pattern;

import org.telegram.messenger.FinishListener;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;

/** Dialog helpers: the username pattern (a), the leave-or-delete confirmation (r), and table column menu actions (g, e). */
public final class q4_2 {
    public static final Pattern a = Pattern.compile("@[\\w\\d_]{5,32}");

    private q4_2() {
    }

    /**
     * Asks whether to leave (or, for its creator, delete) the chat; a confirm tells the listener
     * (true when the chat is deleted for everyone).
     */
    public static void r(BaseFragment fragment, boolean clear, TLRPC.Chat chat, TLRPC.User user, boolean secret, boolean canDeleteForAll, boolean canDelete, boolean isBot, FinishListener listener) {
        if (fragment == null || fragment.getParentActivity() == null || chat == null) {
            return;
        }
        boolean delete = chat.creator && canDelete;
        new AlertDialog.Builder(fragment.getParentActivity())
                .setTitle(chat.title)
                .setMessage(delete ? "Удалить и выйти? Это действие нельзя отменить." : "Покинуть?")
                .setPositiveButton(delete ? "Удалить" : "Выйти", (d, w) -> listener.onFinish(delete && canDeleteForAll))
                .setNegativeButton("Отмена", null)
                .show();
    }

    /** Applies column action kind to a table column and closes its menu. */
    public static void g(Object first, Object second, long id, int account, int kind, TableColumnMenu menu, TableColumn column, TableView table) {
        column.lastAction = kind;
        menu.setVisibility(android.view.View.GONE);
        table.invalidate();
    }

    /** Renames a column with the field's text and closes its menu. */
    public static void e(TextView text, TableColumnMenu menu, TableColumn column, TableView table) {
        column.title = text.getText();
        menu.setVisibility(android.view.View.GONE);
        table.invalidate();
    }
}
