package org.telegram.messenger.camera;

/** A size of a camera picture. */
public class Size {
    public final int mWidth, mHeight;

    public Size(int width, int height) {
        mWidth = width;
        mHeight = height;
    }
}
