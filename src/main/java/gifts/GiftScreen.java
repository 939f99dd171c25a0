/*
 * A fragment whose view is a scroll view filling a frame layout, holding a GiftListView bound to
 * the current account and the chat id given at construction.
 */
package gifts;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.BaseFragment;

import ru.koddela.telegram.demo.R;

/** The screen with the gifts of one chat (dialogId); bulletins about converted gifts show over it. */
public class GiftScreen extends BaseFragment {
    public final long dialogId;
    public GiftListView listView;

    public GiftScreen(long dialogId) {
        this.dialogId = dialogId;
    }

    @Override
    public View createView(Context context) {
        // The title is set only when an action bar exists.
        if (actionBar != null) actionBar.setTitle(LocaleController.getString(R.string.GiftInfoTitle, null));
        FrameLayout root = new FrameLayout(context);
        ScrollView scroll = new ScrollView(context);
        listView = new GiftListView(context);
        // A new list and source are made on every createView call, so listView always refers to
        // the latest view.
        listView.source = new GiftListSource(currentAccount, dialogId);
        scroll.addView(listView);
        root.addView(scroll, new FrameLayout.LayoutParams(-1, -1));
        // Stored in fragmentView as well as returned.
        fragmentView = root;
        return root;
    }
}
