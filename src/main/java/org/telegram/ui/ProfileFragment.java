package org.telegram.ui;

import android.os.Bundle;

/** Profile of a user by id, and the questions about chats that profiles ask. */
public class ProfileFragment extends ProfileActivity {
    public ProfileFragment(Bundle args) {
        super(args, null);
    }

    public static ProfileFragment newInstance(long userId) {
        Bundle args = new Bundle();
        args.putLong("user_id", userId);
        return new ProfileFragment(args);
    }
}
