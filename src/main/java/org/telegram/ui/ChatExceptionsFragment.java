/*
 * Reads the setting type from the bundle's "type" key, copies the matching entries into d at
 * creation and shows them in a recycler list. Y turns d into rows: one header, whose text depends
 * on whether d is empty, then one row per entry titled by the user's first name or the chat's
 * title. Rows binds each row to a plain text view. findRow maps the visible children back to
 * entries.
 */
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.DialogObject;
import org.telegram.messenger.PickedDialog;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.MenuItemClickListener;
import org.telegram.ui.ActionBar.Theme;

/**
 * The chats that have their own value of a setting (type e): d holds them, c the rows shown
 * in the list b; Y builds the rows again.
 */
public class ChatExceptionsFragment extends BaseFragment {
    public final int e;
    public final ArrayList<ChatExceptionRow> c = new ArrayList<>();
    public ArrayList<PickedDialog> d = new ArrayList<>();
    public ArticleListView b;
    public Rows adapter;

    public ChatExceptionsFragment(Bundle args) {
        super(args);
        e = args.getInt("type");
    }

    @Override
    public boolean onFragmentCreate() {
        // The new ArrayList belongs to d alone, so editing d leaves the controller's collection as
        // it was.
        d = new ArrayList<>(getMessagesController().C7.b(e));
        return super.onFragmentCreate();
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(ru.koddela.telegram.demo.R.drawable.ic_ab_back);
        actionBar.setTitle("Исключения");
        actionBar.setActionBarMenuOnItemClick(new MenuItemClickListener() {
            @Override
            public void onItemClick(int id) {
                // Only id -1 closes the screen; any other id is ignored.
                if (id == -1) {
                    finishFragment();
                }
            }
        });
        b = new ArticleListView(context, getResourceProvider());
        b.setBackgroundColor(getThemedColor(Theme.key_windowBackgroundWhite));
        adapter = new Rows(context);
        b.setAdapter(adapter);
        // Y runs after the adapter is set, so its refresh reaches the list. If Y is called while
        // adapter is null, it only rebuilds c.
        Y();
        fragmentView = b;
        return b;
    }

    /** Builds the rows again: a header, then one row per chat. */
    public void Y() {
        c.clear();
        c.add(new ChatExceptionRow(0, d.isEmpty() ? "Исключений нет" : "Исключения", null));
        for (PickedDialog entry : d) {
            // Positions match c's indices: the header is 0, and entry i of d sits at position i +
            // 1.
            c.add(new ChatExceptionRow(1, titleOf(entry.a), entry));
        }
        if (adapter != null) {
            adapter.f();
        }
    }

    /**
     * A user dialog id is looked up as is; any other id is negated to get the chat id, so -100
     * reads chat 100. An unknown user or chat gives an empty title.
     */
    private String titleOf(long dialogId) {
        if (DialogObject.isUserDialog(dialogId)) {
            TLRPC.User user = getMessagesController().getUser(dialogId);
            return user == null ? "" : user.first_name;
        }
        TLRPC.Chat chat = getMessagesController().getChat(-dialogId);
        return chat == null ? "" : chat.title;
    }

    /** The shown row of a chat, or null when it is off screen. */
    public View findRow(PickedDialog entry) {
        if (b == null) {
            return null;
        }
        for (int i = 0; i < b.getChildCount(); i++) {
            View child = b.getChildAt(i);
            // Maps the child back to its adapter position. The bounds check skips children with no
            // valid position, and entries are compared by identity, not by equals.
            int position = RecyclerView.R(child);
            if (position >= 0 && position < c.size() && c.get(position).c == entry) {
                return child;
            }
        }
        return null;
    }

    public class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Context context;

        Rows(Context context) {
            this.context = context;
        }

        @Override
        public int b() {
            return c.size();
        }

        @Override
        public RecyclerView.ViewHolder x(ViewGroup parent, int viewType) {
            TextView text = new TextView(context);
            text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            text.setPadding(AndroidUtilities.dp(21), AndroidUtilities.dp(14), AndroidUtilities.dp(21), AndroidUtilities.dp(14));
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(text);
        }

        @Override
        public void t(RecyclerView.ViewHolder holder, int position) {
            ChatExceptionRow row = c.get(position);
            TextView text = (TextView) holder.a;
            text.setText(row.text);
            // Type 0 is the header row.
            text.setTextColor(getThemedColor(row.type == 0 ? Theme.key_windowBackgroundWhiteGrayText : Theme.key_primaryText));
        }
    }
}
