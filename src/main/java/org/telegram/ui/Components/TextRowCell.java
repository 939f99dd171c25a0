package org.telegram.ui.Components;

/**
 * Where one row of a horizontally scrollable text block sits: its index, left and top edge, and
 * how far the block is scrolled (text selection maps segments through it).
 */
public class TextRowCell {
    public int row;
    public int left;
    public int top;
    public int scrollX;
}
