package common;

import java.util.ArrayList;

import org.telegram.ui.web.HistoryEntry;

/**
 * The in-app browser history, newest last; saved to webhistory.dat by the wallet background task.
 */
public final class HistoryStore {
    public static final ArrayList<HistoryEntry> entries = new ArrayList<>();
}
