/*
 * A plain ViewHolder that wraps a row view and adds no state.
 */
package org.telegram.ui.Components;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ListViewHolder extends RecyclerView.ViewHolder {
    public ListViewHolder(View itemView) {
        super(itemView);
    }
}
