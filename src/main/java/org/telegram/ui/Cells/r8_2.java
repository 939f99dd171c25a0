package org.telegram.ui.Cells;

public class r8_2 {
}
