/*
 * Screen that loads url into a web view container and puts a back button in the action bar that
 * closes the fragment. The message and shareOptions are only stored here.
 */
package org.telegram.ui;

import android.content.Context;
import android.view.View;

import org.telegram.messenger.MessageObject;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.MenuItemClickListener;
import org.telegram.ui.web.WebViewContainer;

/** A game of a message (message) played in a web view; shareOptions go to the share dialog. */
public class GamePlayFragment extends BaseFragment {
    public final MessageObject message;
    public final String url;
    public Object shareOptions;

    public GamePlayFragment(MessageObject message, String url) {
        this.message = message;
        this.url = url;
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(ru.koddela.telegram.demo.R.drawable.ic_ab_back);
        actionBar.setActionBarMenuOnItemClick(new MenuItemClickListener() {
            @Override
            public void onItemClick(int id) {
                // Only id -1 is handled, and it closes the screen; every other menu id does
                // nothing.
                if (id == -1) {
                    finishFragment();
                }
            }
        });
        WebViewContainer container = new WebViewContainer(context);
        // Loading starts while the view is created, so each createView call loads the page again.
        container.loadUrl(url);
        fragmentView = container;
        return container;
    }
}
