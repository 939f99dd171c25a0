package app.media;

import app.community.CommunityFragment;
import app.ui.rows.PeerEntry;
import org.telegram.ui.ChatFragment;

/** Confirmed in a chat dialog (kind 18): opens the chat of a member request. */
public final class IndexedCallback implements Runnable {
    public final int kind;
    public final CommunityFragment fragment;
    public final PeerEntry entry;

    public IndexedCallback(int kind, CommunityFragment fragment, PeerEntry entry) {
        this.kind = kind;
        this.fragment = fragment;
        this.entry = entry;
    }

    @Override
    public void run() {
        fragment.presentFragment(ChatFragment.forDialog(entry.dialogId));
    }
}
