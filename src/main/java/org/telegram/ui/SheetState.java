package org.telegram.ui;

/** What a sheet should show once it opens: its page and scroll. */
public class SheetState {
}
