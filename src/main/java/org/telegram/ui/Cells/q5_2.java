package org.telegram.ui.Cells;

public class q5_2 {
}
