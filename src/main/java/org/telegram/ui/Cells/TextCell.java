package org.telegram.ui.Cells;

public interface TextCell {
}
