package org.telegram.messenger;

public class GroupedEntries {
}
