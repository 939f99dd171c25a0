package messaging;

import android.content.Intent;

/**
 * Handles a push message delivered as an intent.
 */
public interface IntentDispatcher {
    void handle(Intent intent);
}
