package org.telegram.messenger;

/** A link target the user confirms: the dialog and the link's hash. */
public class jw {
    public long dialogId;
}
