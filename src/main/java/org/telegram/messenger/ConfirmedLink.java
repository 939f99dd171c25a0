package org.telegram.messenger;

/** A link target the user confirms: the dialog and the link's hash. */
public class ConfirmedLink {
    public long dialogId;
}
