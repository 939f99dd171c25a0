/*
 * Reports this header's height to the owning chat list after each layout pass.
 */
package app.ui3;

import android.content.Context;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import components.ContainerLayout;

public final class HeaderLayout extends ContainerLayout {
    public final ChatListFragment host;

    public HeaderLayout(ChatListFragment chatListFragment, Context context, ThemeResourcesProvider resourcesProvider) {
        super(context, resourcesProvider);
        this.host = chatListFragment;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 78 dp converted to pixels for the display density; at density 2 this adds 156 px to the
        // measured height.
        int offset = AndroidUtilities.dp(78.0F);
        ChatListFragment chatListFragment = this.host;
        chatListFragment.headerHeight = getMeasuredHeight() + offset;
        // Notify only after the field is written so the list reads the new height.
        chatListFragment.listView.onHeaderHeightChanged();
    }
}
