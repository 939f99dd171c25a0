package org.telegram.ui.Components;

import androidx.recyclerview.widget.RecyclerView;

/** Adapter that tells the list which rows react to taps. */
public abstract class SelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public abstract boolean isEnabled(RecyclerView.ViewHolder holder);
}
