package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;

/** The gallery page of the attach sheet: the picked photos and the state its outline is cut by. */
public class ChatAttachAlertPhotoLayout extends FrameLayout {
    public static boolean B1;
    public final ChatAttachAlert b;
    public final HashMap<Object, Object> selectedPhotos = new HashMap<>();
    public Object s1;
    public final View d0;
    public float h1;
    public boolean m0;
    public boolean o0;
    public float p0;
    public float k0;
    public float y1;
    public float v1;
    public float x1;
    public float w1;
    public int e1;
    public int f1;
    public boolean Z0;
    public boolean r1;
    public int X0;

    public ChatAttachAlertPhotoLayout(Context context, ChatAttachAlert parentAlert) {
        super(context);
        b = parentAlert;
        d0 = new View(context);
        addView(d0);
    }

    /** Whether the caption is sent above the media. */
    public static boolean V() {
        return B1;
    }

    public HashMap<Object, Object> getSelectedPhotos() {
        return selectedPhotos;
    }
}
