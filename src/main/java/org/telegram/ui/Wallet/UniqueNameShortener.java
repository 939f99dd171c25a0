/*
 * Maps full names to the shortest start…end abbreviations that no other name in the same batch
 * shares. buildShortNames fills shortenedNames, and shorten then looks names up, falling back to
 * the full name when no entry was built.
 */
package org.telegram.ui.Wallet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class UniqueNameShortener {

    public final HashSet<String> seenNames = new HashSet<>();

    public final HashMap<String, String> shortenedNames = new HashMap<>();

    /**
     * Keeps level characters from each end around an ellipsis. Names of at most 2*level+1
     * characters come back unchanged. Example: level 2 turns "wallet.ton" (10 chars) into "wa…on".
     */
    public static String abbreviate(int level, String name) {
        if (name.length() <= level * 2 + 1) {
            return name;
        }
        return name.substring(0, level) + "…" + name.substring(name.length() - level);
    }

    public String shorten(String name) {
        if (name == null) {
            return null;
        }
        String shortName = shortenedNames.get(name);
        return shortName == null ? name : shortName;
    }

    /**
     * Names whose abbreviations collide are retried one character wider on each side, recursing
     * until every group holds one name. Results add to any entries from earlier calls.
     */
    public void buildShortNames(int level, ArrayList<String> fullNames) {
        // group tails
        HashMap<String, ArrayList<String>> domainsByTail = new HashMap<>();
        for (String domain : fullNames) {
            String tail = abbreviate(level, domain);
            var existing = domainsByTail.get(tail);
            if (existing == null) {
                existing = new ArrayList<>();
                domainsByTail.put(tail, existing);
            }
            existing.add(domain);
        }

        // process groups
        for (var group : domainsByTail.values()) {
            if (group.size() == 1) {
                // unique
                String domain = group.get(0);
                shortenedNames.put(domain, abbreviate(level, domain));
            } else {
                buildShortNames(level + 1, group);
            }
        }
    }
}
