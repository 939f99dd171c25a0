package app.ui2;

import app.dispatch.FingerprintConfirmListener;

import android.view.View;

import java.util.UUID;

import org.telegram.ui.ActionBar.q1_2;
import org.telegram.ui.ActionBar.t1_2;
import org.telegram.ui.Components.aj0;

public final class FragmentActionListener implements aj0, q1_2 {
    public final SecretChatFragment fragment;

    public FragmentActionListener(SecretChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean f(int key, View view) {
        return this.fragment.showMessageMenu(key, view);
    }

    @Override
    public void g(t1_2 clickableView, int i) {
        SecretChatFragment secretChatFragment = this.fragment;

        // Taps do nothing unless the chat still needs verification.
        if (!secretChatFragment.needsVerification()) {
            return;
        }

        // The pending state is shown before the async call so the controls reflect it at once.
        secretChatFragment.isReconnecting = true;
        secretChatFragment.updateControls();

        GateService chatStore = secretChatFragment.chatStore;
        UUID secretChatId = secretChatFragment.chatInfo.id;
        PlaybackState callback = new PlaybackState(secretChatFragment, 6);

        // Expects the chat store to be a ConnectionRetrier. Any other GateService would throw
        // ClassCastException here.
        ConnectionRetrier connectionRetrier = (ConnectionRetrier) chatStore;
        // Success and failure both report to the same PlaybackState callback.
        connectionRetrier.runAsync(new FingerprintConfirmListener(28, connectionRetrier, secretChatId, callback), new FailureConsumer(callback, 10));
    }
}
