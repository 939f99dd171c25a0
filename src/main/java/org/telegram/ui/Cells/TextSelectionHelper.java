package org.telegram.ui.Cells;

public interface TextSelectionHelper {
}
