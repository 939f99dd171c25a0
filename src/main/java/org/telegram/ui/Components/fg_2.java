package org.telegram.ui.Components;

/** What the emoji button of an input panel shows. */
public enum fg_2 {
    SMILE, STICKER, GIF, KEYBOARD
}
