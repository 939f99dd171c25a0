package app.ui3;

import android.content.Context;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.UserObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.SelectionAdapter;

/**
 * The chat list page of a two-page screen (MultiTypeAdapter kind 9: page 1). A header
 * (HeaderLayout) sits over the list, which starts below it. mode 0 lists loadedItems, mode 1 the
 * results of a search (visibleItems); results arrive through ResultCallback.
 */
public class ChatListFragment {
    /** The list; its top padding follows the header's height. */
    public final class ChatListView extends RecyclerListView {
        public ChatListView(Context context, ThemeResourcesProvider resourcesProvider) {
            super(context, resourcesProvider);
        }

        public void onHeaderHeightChanged() {
            if (getPaddingTop() != headerHeight) {
                setPadding(getPaddingLeft(), headerHeight, getPaddingRight(), getPaddingBottom());
            }
        }
    }

    public final ThemeResourcesProvider resourcesProvider;
    public final FrameLayout content;
    public final ChatListView listView;
    public final HeaderLayout header;
    public final TextView emptyView;
    public final ArrayList loadedItems = new ArrayList();
    public final ArrayList visibleItems = new ArrayList();
    public int mode;
    public int headerHeight;
    public boolean endReached;
    public final SelectionAdapter adapter;

    public ChatListFragment(Context context, ThemeResourcesProvider resourcesProvider) {
        this.resourcesProvider = resourcesProvider;
        content = new FrameLayout(context);
        listView = new ChatListView(context, resourcesProvider);
        listView.setClipToPadding(false);
        listView.setLayoutManager(new LinearLayoutManager());
        adapter = new SelectionAdapter() {
            @Override
            public boolean isEnabled(RecyclerView.ViewHolder holder) {
                return true;
            }

            @Override
            public int b() {
                return currentItems().size();
            }

            @Override
            public RecyclerView.ViewHolder x(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                row.setTextColor(Theme.getColor(Theme.keyTitleText, resourcesProvider));
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(AndroidUtilities.dp(16), 0, AndroidUtilities.dp(16), 0);
                row.setLayoutParams(new RecyclerView.LayoutParams(-1, AndroidUtilities.dp(52)));
                return new RecyclerView.ViewHolder(row);
            }

            @Override
            public void t(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.a).setText(titleOf(currentItems().get(position)));
            }
        };
        listView.setAdapter(adapter);
        content.addView(listView, new FrameLayout.LayoutParams(-1, -1));
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextColor(Theme.getColor(Theme.keyText, resourcesProvider));
        emptyView.setText("Ничего не найдено");
        emptyView.setVisibility(View.GONE);
        content.addView(emptyView, new FrameLayout.LayoutParams(-1, -1));
        header = new HeaderLayout(this, context, resourcesProvider);
        content.addView(header, new FrameLayout.LayoutParams(-1, -2, Gravity.TOP));
    }

    public List currentItems() {
        return mode == 1 ? visibleItems : loadedItems;
    }

    public static CharSequence titleOf(Object item) {
        if (item instanceof TLRPC.User) return UserObject.getUserName((TLRPC.User) item);
        if (item instanceof TLRPC.Chat) return ((TLRPC.Chat) item).title;
        return item == null ? "" : item.toString();
    }

    public void updateList(boolean animated, boolean notify) {
        if (notify) {
            adapter.f();
        }
    }

    /** The empty notice shows when the current list has nothing. */
    public void updateState(boolean animated) {
        boolean empty = currentItems().isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        listView.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * A page of the list arrived: first = the items, second = TRUE when nothing more follows.
     * append adds them to what is loaded, otherwise they replace it.
     */
    public static void handleResult(ChatListFragment fragment, boolean append, Pair result) {
        List items = result == null ? null : (List) result.first;
        if (!append) {
            fragment.loadedItems.clear();
        }
        if (items != null) {
            fragment.loadedItems.addAll(items);
        }
        fragment.endReached = result != null && Boolean.TRUE.equals(result.second);
        if (fragment.mode == 0) {
            fragment.updateList(true, true);
            fragment.updateState(true);
        }
    }
}
