package org.telegram.ui.ActionBar;

import app.profile.HandlerRelease;

/** Runs on a handler's thread; kind 24 marks a handler release as done. */
public class ReleaseAction implements Runnable {
    public final Object target;
    public final int kind;

    public ReleaseAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 24) {
            ((HandlerRelease) target).released = true;
        }
    }
}
