package buttons;

import org.telegram.tgnet.tl.TL_keyboard;

/** One inline keyboard button under a message; highlighted while it is held down. */
public final class InlineButton {
    public final TL_keyboard.KeyboardInlineButton button;
    public boolean highlighted;

    public InlineButton(TL_keyboard.KeyboardInlineButton button) {
        this.button = button;
    }
}
