/*
 * Click listener that presents a SecretChatFragment for the stored conversation from
 * ChatListFragment, using the fragment's current account and sharing its controller.
 */
package app.handlers;

import android.view.View;

import app.ui2.ChatListFragment;
import app.ui2.ConversationRef;
import app.ui2.SecretChatFragment;

/** Row click; kind 13 opens the closed chat of a row in ChatListFragment. */
public final class ViewClickHandler implements View.OnClickListener {
    public final int kind;
    public final ChatListFragment fragment;
    public final ConversationRef ref;

    public ViewClickHandler(int kind, ChatListFragment fragment, ConversationRef ref) {
        this.kind = kind;
        this.fragment = fragment;
        this.ref = ref;
    }

    @Override
    public void onClick(View v) {
        // The account and controller are read when the click happens, not when the handler is
        // created.
        fragment.presentFragment(new SecretChatFragment(fragment.getCurrentAccount(), ref, fragment.controller));
    }
}
