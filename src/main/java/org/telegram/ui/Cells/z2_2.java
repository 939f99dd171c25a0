package org.telegram.ui.Cells;

public class z2_2 {
}
