package org.telegram.ui;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;

/** A channel's settings; H0 is the channel, saved through the account when a switch changes. */
public class ChannelSettingsFragment extends BaseFragment {
    public TLRPC.Chat H0;

    @Override
    public boolean onFragmentCreate() {
        H0 = getMessagesController().getChat(arguments.getLong("chat_id"));
        return H0 != null && super.onFragmentCreate();
    }
}
