/*
 * Shrinks one side of the given measure specs so the children get exact sizes at the ratio. The
 * ratio is inverted for 90 and 270 degree rotations.
 */
package org.telegram.ui;

import android.content.Context;
import android.widget.FrameLayout;

/** Frame that keeps its content at an aspect ratio (width / height), fitted into the space given. */
public class AspectRatioLayout extends FrameLayout {
    public float aspectRatio;
    public int rotation;

    public AspectRatioLayout(Context context) {
        super(context);
    }

    public void setAspectRatio(float ratio, int rotation) {
        // Only a real change requests a new layout.
        if (aspectRatio != ratio || this.rotation != rotation) {
            aspectRatio = ratio;
            this.rotation = rotation;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A ratio of zero or less leaves the specs untouched.
        if (aspectRatio > 0) {
            int w = MeasureSpec.getSize(widthMeasureSpec);
            int h = MeasureSpec.getSize(heightMeasureSpec);
            float ratio = rotation == 90 || rotation == 270 ? 1f / aspectRatio : aspectRatio;
            // E.g. 1080 by 1920 at 16:9: 0.5625 is not above 1.78, so h becomes 608. Rotated 90
            // degrees, the ratio is 0.5625 and h stays 1920.
            if (w / (float) h > ratio) {
                w = Math.round(h * ratio);
            } else {
                h = Math.round(w / ratio);
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
