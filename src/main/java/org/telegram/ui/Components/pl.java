package org.telegram.ui.Components;

/** The grid adapter of a ChatAttachAlertPhotoLayout. */
public class pl {
    public final ChatAttachAlertPhotoLayout w;
    public boolean d_2;

    public pl(ChatAttachAlertPhotoLayout layout) {
        w = layout;
    }
}
