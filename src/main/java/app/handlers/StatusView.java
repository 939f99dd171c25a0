package app.handlers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import app.community.CommunityInfoFragment;

/** Status chip of CommunityInfoFragment (shown while there are unsaved changes). */
@SuppressLint("AppCompatCustomView")
public class StatusView extends TextView {
    public final CommunityInfoFragment fragment;

    public StatusView(CommunityInfoFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }
}
