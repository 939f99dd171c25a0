package org.telegram.ui.Components;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Holder of one row of the section lists. */
public class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
