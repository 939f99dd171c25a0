package org.telegram.ui;

import android.content.Context;

import org.telegram.ui.Stories.ProfileStoriesView;

/** The story circles drawn over a profile's avatar. */
public class ProfileStoriesOverlay extends ProfileStoriesView {
    public ProfileStoriesOverlay(Context context) {
        super(context);
    }
}
