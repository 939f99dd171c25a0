package org.telegram.ui;

/** What a progress row shows: its title and how far the work has got (0..1). */
public class ProgressRowModel {
    public CharSequence title;
    public float progress;
}
