package org.telegram.messenger;

import android.view.View;

import org.telegram.tgnet.TLRPC;

/** What a chat menu or list sheet asks of and tells its host. */
public interface ChatMenuDelegate {
    void onOpen();

    void onClose();

    void dismiss();

    /** A tap at x, y (in the item) on the item at position; true when it was handled. */
    boolean onItemClick(float x, float y, int position, View view);

    void onItemChanged(Object item);

    void onUserSelected(TLRPC.User user);

    boolean canProceed();

    boolean isLocked();

    int getMode();

    CharSequence getContentDescription();
}
