package org.telegram.messenger;

public class IndexedComparator {
}
