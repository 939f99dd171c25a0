package org.telegram.messenger;

import java.util.ArrayList;

/** The ordered dialog entries of a list, and the one shown now (it sorts first). */
public class DialogEntryList {
    public static DialogEntry current;
    public static final ArrayList<DialogEntry> entries = new ArrayList<>();
}
