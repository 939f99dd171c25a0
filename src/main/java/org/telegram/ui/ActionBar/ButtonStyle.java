package org.telegram.ui.ActionBar;

/** How the done button is drawn: on a glass pill, or as plain text. */
public enum ButtonStyle {
    GLASS,
    TEXT
}
