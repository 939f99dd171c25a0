package org.telegram.ui.Cells;

public class t9_2 {
}
