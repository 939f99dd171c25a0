/*
 * Runs a delayed retry chosen by kind. Kind 23 passes the fragment and action back to
 * QrScannerView.runWhenVisible with the attempt count raised by one. Kind 2 takes the
 * SecretMediaViewer from a holder's second slot and plays the file again. Other kinds do nothing.
 */
package org.telegram.ui;

import java.io.File;

import app.sharelink.Action;
import app.sharelink.QrScannerView;
import app.util.MultiTypeHolder;
import org.telegram.ui.ActionBar.BaseFragment;

/** A retry: kind 23 waits again for a screen to be on top, kind 2 plays a secret video again. */
public class RetryRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object argument;
    public final int attempt;

    /**
     * This constructor is used for kind 23. It keeps the attempt number so that each retry counts
     * one further.
     */
    public RetryRunnable(BaseFragment fragment, int attempt, Action action, int kind) {
        this.kind = kind;
        this.owner = fragment;
        this.argument = action;
        this.attempt = attempt;
    }

    /**
     * This constructor is used for the other kinds, where the attempt number stays 0.
     */
    public RetryRunnable(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
        this.attempt = 0;
    }

    @Override
    public void run() {
        if (kind == 23) {
            QrScannerView.runWhenVisible((BaseFragment) owner, attempt + 1, (Action) argument);
        } else if (kind == 2) {
            MultiTypeHolder holder = (MultiTypeHolder) owner;
            ((SecretMediaViewer) holder.second).playVideo((File) argument);
        }
    }
}
