package org.telegram.ui;

/** The popup that shows only the reactions strip over a message. */
public class ReactionPopupHost extends MessagePopupHost {
}
