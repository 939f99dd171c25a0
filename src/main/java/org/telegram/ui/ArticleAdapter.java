/*
 * M turns the blocks into a flat list of rows, and the count, view type and binding methods all
 * index into that list. Positions at d.size() and past it belong to the footer, so positions for
 * block rows and for the footer never overlap. Nothing else in this class fills d, so M has to run
 * again after e changes or after a details block opens or closes.
 */
package org.telegram.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.RichMessageLayout;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.Theme;

/**
 * The rows of an article: e holds its blocks, d the rows shown (an open details block adds its
 * inner blocks after it), and the page P adds a last row to report the layout.
 */
public class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final ArrayList<TL_iv.PageBlock> e = new ArrayList<>();
    public final ArrayList<TL_iv.PageBlock> d = new ArrayList<>();
    public TLRPC.WebPage P;

    public ArticleAdapter(Context context) {
        this.context = context;
    }

    /** Builds the shown rows again from the blocks. */
    public void M() {
        // Cleared first so a rebuild keeps no rows from the last one; e.g. e = [heading, open
        // details with 2 blocks] gives d = [heading, details, nested, nested].
        d.clear();
        for (TL_iv.PageBlock block : e) {
            addRows(null, block);
        }
    }

    private void addRows(TL_iv.PageBlock parent, TL_iv.PageBlock block) {
        // Blocks below a details block are wrapped with that block as their parent; top-level
        // blocks go in as they are.
        d.add(parent == null ? block : new NestedPageBlock(parent, block));
        // A cover is looked through, so a cover around an open details block opens like the
        // details block itself.
        TL_iv.PageBlock inner = ArticleOverlay.x(block);
        if (inner instanceof TL_iv.pageBlockDetails && ((TL_iv.pageBlockDetails) inner).open) {
            for (TL_iv.PageBlock child : ((TL_iv.pageBlockDetails) inner).blocks) {
                addRows(block, child);
            }
        } else if (inner instanceof TL_iv.pageBlockRelatedArticles) {
            TL_iv.pageBlockRelatedArticles related = (TL_iv.pageBlockRelatedArticles) inner;
            for (int i = 0; i < related.articles.size(); i++) {
                d.add(new RelatedArticleBlock(related, i));
            }
        }
    }

    @Override
    public int b() {
        // One row more than d holds while P is set, for the footer.
        return d.size() + (P != null ? 1 : 0);
    }

    @Override
    public int d(int position) {
        // Any position past the block rows is the footer (type 2). Otherwise a details block,
        // looked at through a nested wrapper and a cover, is type 1 and anything else is type 0.
        if (position >= d.size()) {
            return 2;
        }
        TL_iv.PageBlock block = d.get(position);
        if (block instanceof NestedPageBlock) {
            block = ((NestedPageBlock) block).b;
        }
        return ArticleOverlay.x(block) instanceof TL_iv.pageBlockDetails ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder x(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) {
            view = new m1(context);
        } else if (viewType == 2) {
            view = new ArticleFooterView(context);
        } else {
            // Type 0, and any unknown type, gets a 16dp themed text row.
            TextView text = new TextView(context);
            text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            text.setTextColor(Theme.getColor(Theme.key_primaryText));
            text.setPadding(AndroidUtilities.dp(18), AndroidUtilities.dp(8), AndroidUtilities.dp(18), AndroidUtilities.dp(8));
            view = text;
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view);
    }

    @Override
    public void t(RecyclerView.ViewHolder holder, int position) {
        // The footer has nothing to bind here.
        if (position >= d.size()) {
            return;
        }
        TL_iv.PageBlock block = d.get(position);
        if (block instanceof NestedPageBlock) {
            block = ((NestedPageBlock) block).b;
        }
        if (holder.a instanceof m1) {
            // This cast relies on type 1 being given only to rows whose unwrapped block is a
            // details block.
            TL_iv.pageBlockDetails details = (TL_iv.pageBlockDetails) ArticleOverlay.x(block);
            m1 cell = (m1) holder.a;
            cell.title = RichMessageLayout.plainText(details.title);
            // The open state goes in as exactly 1 or 0, never a value between.
            cell.f.progress = details.open ? 1f : 0f;
            cell.invalidate();
        } else if (holder.a instanceof TextView) {
            String text;
            // A related article shows the title at index b of a's list; a block whose text is null
            // shows as empty.
            if (block instanceof RelatedArticleBlock) {
                RelatedArticleBlock article = (RelatedArticleBlock) block;
                text = article.a.articles.get(article.b).title;
            } else if (block instanceof TL_iv.pageBlockChannel) {
                text = ((TL_iv.pageBlockChannel) block).channel.title;
            } else {
                text = block.text == null ? "" : RichMessageLayout.plainText(block.text);
            }
            ((TextView) holder.a).setText(text);
        }
    }

    /** Rows were added at start. */
    public void o(int start, int count) {
        f();
    }

    /** Rows were taken away at start. */
    public void p(int start, int count) {
        f();
    }
}
