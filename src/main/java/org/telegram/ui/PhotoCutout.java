package org.telegram.ui;

import android.graphics.Bitmap;

/** A cut-out made from a photo: the object's mask once it is found. */
public class PhotoCutout {
    public Bitmap mask;
    public boolean ready;
}
