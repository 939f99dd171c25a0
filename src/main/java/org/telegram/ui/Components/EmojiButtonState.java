package org.telegram.ui.Components;

/** What the emoji button of an input panel shows. */
public enum EmojiButtonState {
    SMILE, STICKER, GIF, KEYBOARD
}
