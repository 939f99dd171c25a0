package org.telegram.ui.Components;

/** The grid adapter of a ChatAttachAlertPhotoLayout. */
public class PhotoGridAdapter {
    public final ChatAttachAlertPhotoLayout w;
    public boolean d_2;

    public PhotoGridAdapter(ChatAttachAlertPhotoLayout layout) {
        w = layout;
    }
}
