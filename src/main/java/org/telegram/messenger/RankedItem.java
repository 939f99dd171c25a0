package org.telegram.messenger;

/** An item with a rank, and a score from how often and how lately it was used. */
public class RankedItem {
    public int rank;
    public int uses;
    public int lastUsed;

    public int getScore() {
        return uses * 1000 + lastUsed / 86400;
    }
}
