package org.telegram.messenger;

import java.util.ArrayList;

/** Collects the reactions that match the emoji found for a query. */
public interface ReactionsCollector {
    void collectReactions(String query, ArrayList<?> emoji);
}
