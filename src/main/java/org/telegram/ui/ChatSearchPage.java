/*
 * Hosts a ChatFragment built from the bundle as a plain child view, running its create steps in
 * place of a navigation stack.
 */
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.ui.ActionBar.ActionBarLayout;

/** Page that shows a chat opened for searching (the bundle's searchType and searchHashtag). */
public class ChatSearchPage extends FrameLayout {
    public final ChatFragment chatFragment;
    public boolean animate = true;

    public ChatSearchPage(Context context, ActionBarLayout parentLayout, Bundle args, int index) {
        super(context);
        chatFragment = new ChatFragment(args);
        // The parent layout is set before onFragmentCreate and performCreateView, so both steps
        // see it.
        chatFragment.setParentLayout(parentLayout);
        chatFragment.onFragmentCreate();
        View view = chatFragment.performCreateView(context);
        // The result of onFragmentCreate is not checked; only a missing view stops the page from
        // filling itself.
        if (view != null) {
            addView(view, new LayoutParams(-1, -1));
        }
    }
}
