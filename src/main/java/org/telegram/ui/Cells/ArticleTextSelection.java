package org.telegram.ui.Cells;

/** The text selection of an article page. */
public class ArticleTextSelection extends TextSelectionHelper {
}
