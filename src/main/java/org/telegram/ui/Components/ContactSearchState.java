package org.telegram.ui.Components;

import java.util.ArrayList;

/**
 * Contact and group search state: h is the token of the running search (-1 when none); results
 * of that search arrive through setResults with their display names, and the listener redraws.
 */
public class ContactSearchState {
    public int h = -1;
    public final ArrayList<Object> results = new ArrayList<>();
    public final ArrayList<CharSequence> names = new ArrayList<>();
    public Runnable onResults;

    public void setResults(ArrayList<Object> found, ArrayList<CharSequence> foundNames) {
        results.clear();
        names.clear();
        if (found != null) {
            results.addAll(found);
        }
        if (foundNames != null) {
            names.addAll(foundNames);
        }
        if (onResults != null) {
            onResults.run();
        }
    }
}
