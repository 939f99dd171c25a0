package org.telegram.ui.Cells;

public class i3 {
}
