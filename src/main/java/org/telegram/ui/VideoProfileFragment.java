package org.telegram.ui;

import android.os.Bundle;

/** Profile whose avatar is a video; uploads go the same way as photos. */
public class VideoProfileFragment extends ProfileActivity {
    public VideoProfileFragment(Bundle args) {
        super(args, null);
    }
}
