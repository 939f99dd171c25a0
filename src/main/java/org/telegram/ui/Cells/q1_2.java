package org.telegram.ui.Cells;

public class q1_2 {
}
