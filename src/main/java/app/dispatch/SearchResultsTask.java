/*
 * Hands a finished search's results and names to the panel, but only if the search is still the
 * current one.
 */
package app.dispatch;

import java.util.ArrayList;

import org.telegram.ui.Components.ContactSearchState;

/**
 * Kind 20: results of a contacts and groups search, delivered unless a newer search started.
 */
public final class SearchResultsTask implements Runnable {
    public final ContactSearchState panel;
    public final int token;
    public final ArrayList<Object> results;
    public final ArrayList<CharSequence> names;
    public final int kind;

    public SearchResultsTask(ContactSearchState panel, int token, ArrayList<Object> results, ArrayList<CharSequence> names, int kind) {
        this.panel = panel;
        this.token = token;
        this.results = results;
        this.names = names;
        this.kind = kind;
    }

    @Override
    public void run() {
        // When the panel's value no longer matches the token given to this search, the results are
        // dropped.
        if (panel.h == token) {
            panel.setResults(results, names);
        }
    }
}
