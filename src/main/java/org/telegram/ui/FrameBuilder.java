package org.telegram.ui;

import android.graphics.Bitmap;

import app.frames.FrameMetadata;

/** A frame handed to a barcode detector: its bitmap and size metadata; kind 14 is a still image. */
public class FrameBuilder {
    public final int kind;
    public Bitmap bitmap;
    public Object metadata = new FrameMetadata();

    public FrameBuilder(int kind) {
        this.kind = kind;
    }
}
