package buttons;

import java.util.ArrayList;

/** The inline buttons of a message cell, laid out at (offsetX, offsetY) in the cell. */
public final class ButtonLayout {
    public final ArrayList<ButtonItem> items = new ArrayList<>();
    public float offsetX;
    public float offsetY;

    public ButtonItem findItem(InlineButton button) {
        if (button == null) return null;
        for (ButtonItem item : items) {
            if (item.button == button) return item;
        }
        return null;
    }
}
