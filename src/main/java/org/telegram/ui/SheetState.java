package org.telegram.ui;

public class SheetState {
}
