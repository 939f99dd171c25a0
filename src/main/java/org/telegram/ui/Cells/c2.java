package org.telegram.ui.Cells;

public class c2 {
}
