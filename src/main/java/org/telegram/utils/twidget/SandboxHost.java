package org.telegram.utils.twidget;

import android.graphics.Bitmap;
import android.graphics.Paint;

/** What drawing code reads from a widget's backend: canvases, images and fonts by id. */
public interface SandboxHost {
    Bitmap canvas(int canvasId);

    Bitmap canvasBitmap(int id);

    Paint deviceFont(int id);

    Paint font(int id);

    Bitmap image(int id);
}
