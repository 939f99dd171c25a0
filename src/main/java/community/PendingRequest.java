package community;

/**
 * A pending request shown in a community row; a tap on its user opens that user.
 */
public interface PendingRequest {
    void onUserSelected(long userId);
}
