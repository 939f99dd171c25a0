/*
 * Sends a row long-press to the fragment's message menu, and on a dialog button click starts an
 * asynchronous fingerprint confirmation for the fragment's secret chat. The click first marks the
 * fragment as reconnecting and refreshes its controls. It then passes the session manager's
 * runAsync a listener and a failure consumer, both built around the same BranchConsumer.
 */
package app.ui2;

import app.dispatch.FingerprintConfirmListener;

import android.view.View;

import java.util.UUID;

import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.Components.RowLongClickListener;

public final class FragmentActionListener implements RowLongClickListener, AlertDialog.OnButtonClickListener {
    public final SecretChatFragment fragment;

    public FragmentActionListener(SecretChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean f(int key, View view) {
        return this.fragment.showMessageMenu(key, view);
    }

    @Override
    public void onClick(AlertDialog clickableView, int i) {
        SecretChatFragment secretChatFragment = this.fragment;

        // Clicks do nothing unless the fragment still reports that it needs verification, so a
        // click after verification is complete leaves the reconnecting flag and controls
        // untouched.
        if (!secretChatFragment.needsVerification()) {
            return;
        }

        secretChatFragment.isReconnecting = true;
        secretChatFragment.updateControls();

        ContactSessionManager chatStore = secretChatFragment.chatStore;
        UUID secretChatId = secretChatFragment.chatInfo.id;
        BranchConsumer callback = new BranchConsumer(secretChatFragment, 6);

        ContactSessionManager connectionRetrier = (ContactSessionManager) chatStore;
        connectionRetrier.runAsync(new FingerprintConfirmListener(28, connectionRetrier, secretChatId, callback), new FailureConsumer(callback, 10));
    }
}
