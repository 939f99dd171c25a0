/*
 * Rasterises a path into a square bitmap of GiftPreviewView.maskSize pixels. The path is scaled by
 * scaleX and scaleY and filled anti-aliased in one colour. The result goes to the UI thread
 * through a BitmapReadyTask together with the owner and target slot.
 */
package app.sharelink;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;

import tasks.BitmapReadyTask;

public final class PathRenderTask 
    implements Runnable {

    public final int color;
    public final float scaleX;
    public final float scaleY;
    public final Path path;
    public final MediaSlotState target;
    public final GiftPreviewView owner;
    
    public PathRenderTask(GiftPreviewView owner, float scaleX, float scaleY, int color, Path path, MediaSlotState target) {
        this.owner = owner;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.color = color;
        this.path = path;
        this.target = target;
    }

    @Override
    public void run() {
        Bitmap bitmap;
        float f = scaleX;
        float f2 = scaleY;
        int i = color;
        Path path = this.path;
        try {
            bitmap = Bitmap.createBitmap(GiftPreviewView.maskSize, GiftPreviewView.maskSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.scale(f, f2);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(i);
            canvas.drawPath(path, paint);
            bitmap.prepareToDraw();
        } catch (Throwable th) {
            FileLog.error(th);
            bitmap = null;
        }
        
        AndroidUtilities.runOnUIThread(new BitmapReadyTask(5, owner, target, bitmap));
    }
}
