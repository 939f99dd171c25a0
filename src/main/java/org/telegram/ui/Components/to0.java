package org.telegram.ui.Components;

import android.graphics.Bitmap;

import app.sharelink.GiftPreviewView;

import org.telegram.ui.PhotoCutout;

/**
 * Kind 28: a gift preview gets the shadow bitmap built off the UI thread. Kind 23: the image
 * segmentation that waited for its module is run again.
 */
public class to0 implements Runnable {
    public final Object target;
    public final Bitmap bitmap;
    public final PhotoCutout cutout;
    public final int value;
    public final int kind;

    public to0(GiftPreviewView view, Bitmap shadow, int[] pixels, int value, int kind) {
        this.target = view;
        this.bitmap = shadow;
        this.cutout = null;
        this.value = value;
        this.kind = kind;
    }

    public to0(qg.CutoutImageView image, Bitmap bitmap, int width, PhotoCutout cutout, int kind) {
        this.target = image;
        this.bitmap = bitmap;
        this.cutout = cutout;
        this.value = width;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 28) {
            ((GiftPreviewView) target).setShadowBitmap(bitmap, value);
        } else {
            ((qg.CutoutImageView) target).segment(bitmap, value, cutout);
        }
    }
}
