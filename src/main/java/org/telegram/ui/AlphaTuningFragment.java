/*
 * Draws a preview of the accent colour, at the alpha held in the static field, over the themed
 * white window background. Whatever changes alpha should then call redraw on the preview view.
 */
package org.telegram.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;

/** Screen that previews an overlay at the alpha chosen with its slider. */
public class AlphaTuningFragment extends BaseFragment {
    /**
     * Static, so all instances of the screen share one value, and the value outlives the screen.
     */
    public static float alpha = 0.5f;
    public PreviewView previewView;

    public static class PreviewView extends View {
        private final Paint paint = new Paint();

        public PreviewView(Context context) {
            super(context);
        }

        public void redraw() {
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Theme.getColor(Theme.key_windowBackgroundWhite));
            // The background is filled first, so the accent rectangle drawn with this alpha is
            // laid over it.
            paint.setColor(Theme.multAlpha(alpha, Theme.getColor(Theme.key_accent)));
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
    }

    @Override
    public View createView(Context context) {
        previewView = new PreviewView(context);
        fragmentView = previewView;
        return previewView;
    }
}
