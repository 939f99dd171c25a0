package org.telegram.ui.Cells;

public class c0_2 {
}
