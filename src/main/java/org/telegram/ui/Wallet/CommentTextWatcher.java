/*
 * Turns comment edits into a delayed re-check: afterTextChanged stores the new text in comment[0],
 * cancels any recheck still queued in pending[0], runs showLoading and posts recheck to the UI
 * thread 300 ms later. The caller shares the one-element arrays, so it sees the current text and
 * queued task, and only the last edit of a burst runs recheck.
 */
package org.telegram.ui.Wallet;

import android.text.Editable;
import android.text.TextWatcher;

import org.telegram.messenger.AndroidUtilities;

/**
 * Keeps the typed comment and re-checks the transfer with it 300 ms after typing stops; meanwhile
 * the fee shows as loading.
 */
public final class CommentTextWatcher implements TextWatcher {
    public final String[] comment;
    public final Runnable showLoading;
    public final Runnable[] pending;
    public final Runnable recheck;

    public CommentTextWatcher(String[] comment, Runnable showLoading, Runnable[] pending, Runnable recheck) {
        this.comment = comment;
        this.showLoading = showLoading;
        this.pending = pending;
        this.recheck = recheck;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // A null stored comment counts as empty, so an unchanged empty field neither shows loading
        // nor schedules a recheck.
        if (text.equals(comment[0] == null ? "" : comment[0])) {
            return;
        }
        comment[0] = text;
        if (pending[0] != null) {
            AndroidUtilities.cancelRunOnUIThread(pending[0]);
        }
        showLoading.run();
        // Recorded before posting so that typing again within 300 ms cancels this run and restarts
        // the wait.
        pending[0] = recheck;
        AndroidUtilities.runOnUIThread(recheck, 300);
    }
}
