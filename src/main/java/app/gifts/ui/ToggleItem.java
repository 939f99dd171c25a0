package app.gifts.ui;

import app.gifts.sheets.ToggleState;

/** Switch row of a gift sheet bound to the sheet's toggle state. */
public class ToggleItem {
    public final Sheet sheet;

    public ToggleItem(Sheet sheet) {
        this.sheet = sheet;
    }

    public static class Sheet {
        public final ToggleState toggleState = new ToggleState();
    }
}
