/*
 * Runs after a join: dismisses the progress dialog held in the shared one-slot array, stores the
 * chat on the join request, then opens that chat from fragment.
 */
package org.telegram.ui.ActionBar;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ChatFragment;
import org.telegram.ui.JoinLinkRequest;

/** Kind 11: after joining a chat, closes the progress dialog and opens the chat from the screen. */
public class JoinedChatOpener implements Runnable {
    public final JoinLinkRequest host;
    public final AlertDialog[] progress;
    public final TLRPC.Chat chat;
    public final BaseFragment fragment;
    public final int kind;

    public JoinedChatOpener(JoinLinkRequest host, AlertDialog[] progress, TLRPC.Chat chat, BaseFragment fragment, int kind) {
        this.host = host;
        this.progress = progress;
        this.chat = chat;
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (progress[0] != null) {
            progress[0].dismiss();
            // The slot is nulled so other code sharing the array does not dismiss the same dialog
            // again.
            progress[0] = null;
        }
        host.joined = chat;
        // host.joined is set above even when nothing can be opened here because fragment or chat
        // is null.
        if (fragment != null && chat != null) {
            fragment.presentFragment(ChatFragment.forDialog(-chat.id));
        }
    }
}
