package org.telegram.ui.Cells;

public interface u_2 {
}
