package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

/** The gallery page of an attach menu; it sends the picked media to its host once. */
public class MediaPickerLayout extends FrameLayout {
    public final ChatAttachHost host;
    public AttachAlert parentAlert;
    public boolean sending;

    public MediaPickerLayout(Context context, ChatAttachHost host, AttachAlert parentAlert) {
        super(context);
        this.host = host;
        this.parentAlert = parentAlert;
    }
}
