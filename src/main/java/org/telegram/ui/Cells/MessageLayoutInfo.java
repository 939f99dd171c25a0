package org.telegram.ui.Cells;

/** The width the messages of a list lay out in, and whether they stand at both sides. */
public class MessageLayoutInfo {
}
