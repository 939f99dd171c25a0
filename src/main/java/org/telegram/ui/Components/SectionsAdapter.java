package org.telegram.ui.Components;

import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter whose rows come in sections. Subclasses give the sections (R, M, O, P, V, W, and
 * the header view T); this maps flat positions to (section, position in section).
 */
public abstract class SectionsAdapter extends SelectionAdapter {
    private final SparseIntArray sectionOfPosition = new SparseIntArray();
    private final SparseIntArray indexOfPosition = new SparseIntArray();
    private int count = -1;

    /** The letter shown by a fast scroller for a section, or null. */
    public abstract String F(int section);

    /** Position for a fast-scroll progress: writes (section, position) into coords. */
    public abstract void G(RecyclerListView listView, float progress, int[] coords);

    /** Rows in a section. */
    public abstract int M(int section);

    /** The item at a position of a section. */
    public abstract Object O(int section, int position);

    /** The view type at a position of a section. */
    public abstract int P(int section, int position);

    /** The number of sections. */
    public abstract int R();

    /** The pinned header of a section, reusing convertView when it can. */
    public abstract View T(int section, View convertView);

    /** Whether the row reacts to taps. */
    public abstract boolean V(int section, int position, RecyclerView.ViewHolder holder);

    /** Binds the row. */
    public abstract void W(int section, int position, RecyclerView.ViewHolder holder);

    private void ensureMap() {
        if (count >= 0) {
            return;
        }
        sectionOfPosition.clear();
        indexOfPosition.clear();
        int position = 0;
        for (int section = 0; section < R(); section++) {
            int rows = M(section);
            for (int i = 0; i < rows; i++) {
                sectionOfPosition.put(position, section);
                indexOfPosition.put(position, i);
                position++;
            }
        }
        count = position;
    }

    /** Forgets the position map and redraws the list. */
    public void X(boolean animated) {
        count = -1;
        super.f();
    }

    @Override
    public void f() {
        X(false);
    }

    @Override
    public int b() {
        ensureMap();
        return count;
    }

    @Override
    public int d(int position) {
        ensureMap();
        return P(sectionOfPosition.get(position), indexOfPosition.get(position));
    }

    @Override
    public void t(RecyclerView.ViewHolder holder, int position) {
        ensureMap();
        W(sectionOfPosition.get(position), indexOfPosition.get(position), holder);
    }

    @Override
    public boolean isEnabled(RecyclerView.ViewHolder holder) {
        ensureMap();
        int position = holder.getAdapterPosition();
        return position >= 0 && position < count && V(sectionOfPosition.get(position), indexOfPosition.get(position), holder);
    }
}
