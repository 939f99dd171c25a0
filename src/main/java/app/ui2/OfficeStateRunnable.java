/*
 * Applies a connection state reported through a ResultPoster to that poster's SecretChatFragment.
 * Both kinds act only while the fragment is resumed and still has this poster as its
 * sessionListener, so updates from a replaced listener are dropped; each then calls
 * updateControls. Kind 0 records the connected flag and, when connected, posts a ProfileActionTask
 * onto chatList if that view exists. Other kinds mark the fragment authorized and store the flag
 * as isHandshakeDone.
 */
package app.ui2;

import android.view.View;

public final class OfficeStateRunnable implements Runnable {
    public final int kind;
    public final ResultPoster listener;
    public final boolean value;

    public OfficeStateRunnable(ResultPoster connectionListener, boolean value, int kind) {
        this.kind = kind;
        this.listener = connectionListener;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                ResultPoster connectionListener = this.listener;
                SecretChatFragment secretChatFragment = connectionListener.host;
                // The identity check against sessionListener is what keeps a late callback from an
                // earlier session from changing the current screen.
                if (secretChatFragment.isResumed && secretChatFragment.sessionListener == connectionListener) {
                    boolean connected = this.value;
                    secretChatFragment.isConnected = connected;
                    secretChatFragment.updateControls();
                    if (connected) {
                        View view = secretChatFragment.chatList;
                        if (view != null) {
                            view.post(new ProfileActionTask(secretChatFragment, 12));
                            break;
                        }
                    }
                }
                break;
            }
            default: {
                ResultPoster connectionListener = this.listener;
                SecretChatFragment secretChatFragment = connectionListener.host;
                if (secretChatFragment.isResumed && secretChatFragment.sessionListener == connectionListener) {
                    secretChatFragment.isAuthorized = true;
                    secretChatFragment.isHandshakeDone = this.value;
                    secretChatFragment.updateControls();
                    break;
                }
                break;
            }
        }
    }
}
