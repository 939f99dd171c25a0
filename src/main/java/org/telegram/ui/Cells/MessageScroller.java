package org.telegram.ui.Cells;

/** Where a list of messages stands: its first visible message and the offset of it. */
public class MessageScroller {
}
