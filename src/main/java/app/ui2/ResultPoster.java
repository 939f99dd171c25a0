/*
 * Hands a recorded flag to the UI thread by wrapping it, together with this poster, in an
 * OfficeStateRunnable of kind 0.
 */
package app.ui2;

import org.telegram.messenger.AndroidUtilities;

public final class ResultPoster {
    public final SecretChatFragment host;

    public ResultPoster(SecretChatFragment host) {
        this.host = host;
    }

    public final void notifyResult(boolean recorded) {
        AndroidUtilities.runOnUIThread(new OfficeStateRunnable(this, recorded, 0));
    }
}
