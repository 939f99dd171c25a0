package actions;

import android.view.View;

import app.sharelink.HeaderView;

/**
 * Kind 25: the action button of the emoji selector's header row (clears the recent emoji).
 */
public final class ViewClickAction implements View.OnClickListener {
    public final HeaderView header;
    public final int kind;

    public ViewClickAction(HeaderView header, int kind) {
        this.header = header;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        header.owner.clearRecent();
    }
}
