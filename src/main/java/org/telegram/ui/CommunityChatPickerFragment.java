package org.telegram.ui;

import android.os.Bundle;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;

/** Picks a chat to link to a community (community_id); Z links the picked one and closes. */
public class CommunityChatPickerFragment extends BaseFragment {
    public final long communityId;

    public CommunityChatPickerFragment(Bundle args) {
        super(args);
        communityId = args.getLong("community_id");
    }

    public static void Z(CommunityChatPickerFragment fragment, TLRPC.Chat chat) {
        fragment.getMessagesController().linkCommunityPeer(-chat.id, fragment.communityId, false, false, (response, error) -> {
            if (error == null) {
                fragment.finishFragment();
            }
        });
    }
}
