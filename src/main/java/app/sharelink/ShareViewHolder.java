/*
 * A plain view holder that wraps the given view and adds no state of its own.
 */
package app.sharelink;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ShareViewHolder extends RecyclerView.ViewHolder {

    public ShareViewHolder(View v) {
        super(v);
    }
}
