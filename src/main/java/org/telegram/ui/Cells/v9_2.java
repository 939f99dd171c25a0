package org.telegram.ui.Cells;

public class v9_2 {
}
