package org.telegram.ui.Components;

import android.content.Context;
import android.text.Editable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.KeywordEmoji;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/**
 * The emoji suggestions above the input: while a word is typed, the emoji found for it (x) are
 * listed; tapping one replaces the typed range l0..m0 of the input with it. V is the id of the
 * running search (older answers are ignored), U its query; y marks "nothing found" and hides the
 * strip, k0 is the arrow's offset.
 */
public class EmojiSuggestionsView extends FrameLayout {
    public final EditText input;
    public final ThemeResourcesProvider resourcesProvider;
    public int V;
    public int T;
    public String U;
    public ArrayList<?> x;
    public boolean y;
    public boolean w;
    public int k0, l0, m0;
    public final RecyclerListView d;
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> f;

    public EmojiSuggestionsView(Context context, EditText input, ThemeResourcesProvider resourcesProvider) {
        super(context);
        this.input = input;
        this.resourcesProvider = resourcesProvider;
        setVisibility(GONE);
        d = new RecyclerListView(context, resourcesProvider);
        d.setLayoutManager(new LinearLayoutManager(0, false));
        d.setBackground(Theme.createRoundRectDrawable(AndroidUtilities.dp(12), Theme.getColor(Theme.key_windowBackgroundWhite, resourcesProvider)));
        f = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int b() {
                return x == null ? 0 : x.size();
            }

            @Override
            public RecyclerView.ViewHolder x(ViewGroup parent, int viewType) {
                TextView view = new TextView(parent.getContext());
                view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
                view.setGravity(Gravity.CENTER);
                view.setLayoutParams(new RecyclerView.LayoutParams(AndroidUtilities.dp(44), AndroidUtilities.dp(44)));
                return new ListViewHolder(view);
            }

            @Override
            public void t(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.a).setText(emojiAt(position));
            }
        };
        d.setAdapter(f);
        d.setOnItemClickListener((view, position) -> pick(emojiAt(position)));
        addView(d, new LayoutParams(LayoutParams.WRAP_CONTENT, AndroidUtilities.dp(52), Gravity.BOTTOM | Gravity.START));
    }

    private String emojiAt(int position) {
        Object item = x == null || position < 0 || position >= x.size() ? null : x.get(position);
        return item instanceof KeywordEmoji ? String.valueOf(((KeywordEmoji) item).a) : String.valueOf(item);
    }

    /** Puts the emoji in place of the typed word and closes the strip. */
    public void pick(String emoji) {
        Editable text = input.getText();
        if (text != null && l0 >= 0 && m0 <= text.length() && l0 <= m0) {
            text.replace(l0, m0, emoji);
        }
        f();
    }

    /** Shows the strip. */
    public void c() {
        w = false;
        animate().cancel();
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
            setAlpha(0f);
        }
        animate().alpha(1f).setDuration(150).start();
    }

    /** Hides the strip and forgets the results. */
    public void f() {
        w = true;
        x = null;
        animate().alpha(0f).setDuration(150).withEndAction(() -> setVisibility(GONE)).start();
    }
}
