package org.telegram.ui;

import org.telegram.tgnet.TLRPC;

/** Where a picked user goes: a is the picker (its fragment n opens chats); a(user) takes the pick. */
public class UserPickDelegate {
    public final Picker a;
    public final UserCallback callback;

    public interface UserCallback {
        void onUser(TLRPC.User user);
    }

    /** A user picker hosted by the fragment n. */
    public static class Picker {
        public final org.telegram.ui.ActionBar.BaseFragment n;

        public Picker(org.telegram.ui.ActionBar.BaseFragment fragment) {
            n = fragment;
        }
    }

    public UserPickDelegate(Picker picker, UserCallback callback) {
        a = picker;
        this.callback = callback;
    }

    public void a(TLRPC.User user) {
        callback.onUser(user);
    }
}
