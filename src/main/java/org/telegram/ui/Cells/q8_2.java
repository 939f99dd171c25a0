package org.telegram.ui.Cells;

public class q8_2 {
}
