package org.telegram.messenger;

/** Fills a list: adds the items for the adapter. */
public interface ItemsFiller {
    void a(Object items, Object adapter);
}
