package org.telegram.ui.Components;

import app.util.MultiTypeHolder;

/** Posted after a seek ends: kind 6 drops the shown seek position so the controls follow the player again. */
public class SeekRunnable implements Runnable {
    public final MultiTypeHolder holder;
    public final int kind;

    public SeekRunnable(MultiTypeHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void run() {
        PlayerControls controls = (PlayerControls) holder.second;
        controls.seekPosition = -1;
        controls.invalidate();
    }
}
