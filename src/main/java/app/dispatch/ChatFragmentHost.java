package app.dispatch;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Frame that hosts a chat screen next to a peer view; state is the screen's active state.
 */
public class ChatFragmentHost extends FrameLayout implements PeerViewCallback {
    public final ChatFragmentState state = new ChatFragmentState();

    public ChatFragmentHost(Context context) {
        super(context);
    }

    @Override
    public void setVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
