package org.telegram.ui.Cells;

public class MessageLayoutInfo {
}
