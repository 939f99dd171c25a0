package org.telegram.ui;

import java.util.HashMap;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;

/** A chat's invite links; K0 keeps the users named by loaded links. b1 counts opened screens. */
public class InviteLinkListFragment extends BaseFragment {
    public static int b1;
    public HashMap<Long, TLRPC.User> K0;
}
