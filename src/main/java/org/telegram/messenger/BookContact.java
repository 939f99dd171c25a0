package org.telegram.messenger;

import java.util.ArrayList;

/** A contact of the device's address book: its phones and, per phone, whether it is to be synced (1) or not (0). */
public class BookContact {
    public final ArrayList<String> phones = new ArrayList<>();
    public final ArrayList<Integer> phoneStates = new ArrayList<>();
}
