package org.telegram.ui;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.HashSet;

import browser.LinkOpener;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Cells.ArticleTextSelection;

/**
 * Shows an article over the screen X: its blocks in a list, with a text selection (a1). S0 is
 * the request running for the bot that takes layout reports; d_2 and f are the pressed link and
 * its view. n1 holds the urls of the articles opened in this run.
 */
public class ArticleOverlay {
    public static final HashSet<String> n1 = new HashSet<>();
    public final BaseFragment X;
    public final int i0_3;
    public View V;
    public ArticleTextSelection a1 = new ArticleTextSelection();
    public int S0;
    public ClickableSpan d_2;
    public View f;
    public Dialog dialog;
    public ProgressBar progress;

    public ArticleOverlay(BaseFragment fragment) {
        X = fragment;
        i0_3 = fragment.getCurrentAccount();
    }

    /** Shows or hides the progress over the article. */
    public void Z(boolean show) {
        if (progress != null) {
            progress.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** Closes the article. */
    public void m(boolean animated, boolean byBackPress) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /** Opens the chat with the bot (bot) that takes reports on the layout of page webpageId. */
    public void N(long webpageId, TLRPC.User bot) {
        Z(false);
        S0 = 0;
        Bundle args = new Bundle();
        args.putLong("user_id", bot.id);
        args.putString("botStart", "webpage" + webpageId);
        m(false, false);
        X.presentFragment(new ChatFragment(args));
    }

    /** Opens a link of the article; an anchor inside the page is ignored. */
    public void O(String url, String anchor, TL_iv.PageBlock block) {
        if (url == null || X.getParentActivity() == null) {
            return;
        }
        LinkOpener.openUri(X.getParentActivity(), Uri.parse(url), true, false);
    }

    /** The block a row shows: a cover shows its inner block. */
    public static TL_iv.PageBlock x(TL_iv.PageBlock block) {
        if (block instanceof TL_iv.pageBlockCover) {
            return ((TL_iv.pageBlockCover) block).cover;
        }
        return block;
    }

    /** The cell of a row: a row wrapped in a frame gives its only child. */
    public static View w(View view) {
        if (view instanceof FrameLayout && ((FrameLayout) view).getChildCount() == 1) {
            return ((FrameLayout) view).getChildAt(0);
        }
        return view;
    }
}
