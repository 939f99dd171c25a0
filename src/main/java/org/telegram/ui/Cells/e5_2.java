package org.telegram.ui.Cells;

public class e5_2 {
}
