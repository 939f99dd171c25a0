package org.telegram.ui.Components;

import app.sharelink.ShareLinkFragment;

/** Kind 21: the share-link screen lays its header out again after the card theme changed. */
public class br0 implements Runnable {
    public final Object b;
    public final int kind;

    public br0(Object target, int kind) {
        this.b = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((ShareLinkFragment) b).updateHeaderLayout();
    }
}
