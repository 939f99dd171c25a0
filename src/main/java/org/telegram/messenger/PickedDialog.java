package org.telegram.messenger;

/** A dialog picked in a chooser. */
public class PickedDialog {
    public long dialogId;
}
