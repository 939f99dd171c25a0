package org.telegram.ui.Components;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.telegram.ui.web.WebImageTarget;
import org.telegram.ui.web.WebImageView;

/**
 * Kind 11, on the UI thread: a web image finished loading. The view shows it unless it has moved
 * on to another target meanwhile (a view tagged with a different target keeps its image).
 */
public final class ImageUpdateTask implements Runnable {
    public final int kind;
    public final WebImageView view;
    public final WebImageTarget target;
    public final Bitmap bitmap;

    public ImageUpdateTask(int kind, WebImageView view, WebImageTarget target, Bitmap bitmap) {
        this.kind = kind;
        this.view = view;
        this.target = target;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        Object wanted = view.getTag();
        if (wanted != null && wanted != target) {
            return;
        }
        ImageView image = null;
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (child instanceof ImageView) {
                image = (ImageView) child;
                break;
            }
        }
        if (image == null) {
            image = new ImageView(view.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        image.setImageBitmap(bitmap);
    }
}
