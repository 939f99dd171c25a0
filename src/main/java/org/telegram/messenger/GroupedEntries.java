package org.telegram.messenger;

/** Entries of a list shown in groups. */
public class GroupedEntries {
    public static class BaseEntry {
        public int group;
        public int priority;
    }

    public static class Entry extends BaseEntry {
    }
}
