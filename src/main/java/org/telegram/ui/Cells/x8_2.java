package org.telegram.ui.Cells;

public class x8_2 {
}
