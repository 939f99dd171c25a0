package org.telegram.ui.Cells;

public interface h9_2 {
}
