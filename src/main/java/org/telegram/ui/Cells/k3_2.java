package org.telegram.ui.Cells;

public class k3_2 {
}
