package org.telegram.ui.ActionBar;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;

/** Theme bindings of one view: its background with normal (e) and pressed (f) colours, and the re-appliers per slot. */
public class ThemedViewState {
    public Drawable d;
    public ColorPair e;
    public ColorPair f;
    public final SparseArray<Runnable> bindings = new SparseArray<>();
}
