package app.community;

/**
 * The screen that shows the member requests of a community: it closes the requests view once an
 * action went through, refreshes it after a new page arrived and opens a requesting user.
 */
public interface PendingRequest {
    void close();

    void refresh();

    void onUserSelected(long userId);
}
