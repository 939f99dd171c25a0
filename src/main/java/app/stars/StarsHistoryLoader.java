package app.stars;

import app.dispatch.TaskRunnable;

/**
 * Loads the Stars transactions of peers page by page. Each answer is applied on the UI thread by
 * app.dispatch.TaskRunnable kind 4, which posts notification 226 with the dialog id.
 */
public final class StarsHistoryLoader {
    private static final StarsHistoryLoader[] instances = new StarsHistoryLoader[16];

    public final int account;

    public StarsHistoryLoader(int account) {
        this.account = account;
    }
}
