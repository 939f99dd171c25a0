package org.telegram.ui.Cells;

/** The text selection of an article page. */
public class v9_2 extends TextSelectionHelper {
}
