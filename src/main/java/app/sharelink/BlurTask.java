/*
 * Runs off the UI thread to produce a blurred rounded-rectangle shadow bitmap for a
 * GiftPreviewView, or to ask it to refresh an item. For kind 0 an alpha mask is computed lazily
 * while holding the GiftPreviewView class lock and kept in that class's static fields. Each run
 * then turns the mask into ARGB pixels through fillShadow with this task's value and posts the
 * bitmap to the UI thread. Any other kind just calls refreshItem with the value.
 */
package app.sharelink;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.nio.ByteBuffer;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.to0;

import util.MathUtil;

public final class BlurTask 
    implements Runnable {

    public final GiftPreviewView owner;

    public final int value;

    public final int kind;
    
    public BlurTask(GiftPreviewView owner, int value, int kind) {
        this.kind = kind;
        this.owner = owner; this.value = value;
    }
    
    @Override
    public void run() {
        switch (kind) {
        case 0: {
            GiftPreviewView view = owner;
            int value = this.value;
            byte[] bArr;
            // the shadow alpha mask is built once and shared by all instances
            synchronized (GiftPreviewView.class) {
                if (GiftPreviewView.shadowAlpha != null) {
                    bArr = GiftPreviewView.shadowAlpha;
                } else {
                    float f2 = MathUtil.blurSigma(AndroidUtilities.dp(24.0f), 0.57735f, 0.5f, 4.0f);
                    float f3 = ((float) AndroidUtilities.dp(30.0f)) / 4.0f;
                    // Padding of three times f2 leaves room for the blur to fade before the bitmap
                    // edge. Example: f2 = 3.0 gives i = 9; with dp(30) = 90 px, f3 = 22.5, ceil =
                    // 23 + 9 + 1 = 33 and the bitmap side i2 = 68.
                    int i = (int) Math.ceil((double) (f2 * 3.0f));
                    int ceil = ((int) Math.ceil((double) f3)) + i + 1;
                    int i2 = (ceil * 2) + 2;
                    Bitmap createBitmap = Bitmap.createBitmap(i2, i2, Bitmap.Config.ARGB_8888);
                    Paint paint = new Paint(1);
                    // Turns f2 back into a BlurMaskFilter radius, floored at 0.1 because the
                    // filter needs a positive radius; f2 = 3.0 gives about 4.33.
                    float radius = Math.max(0.1f, (f2 - 0.5f) / 0.57735f);
                    paint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
                    Canvas canvas = new Canvas(createBitmap);
                    float f6 = (float) i;
                    float f7 = (float) (i2 - i);
                    canvas.drawRoundRect(f6, f6, f7, f7, f3, f3, paint);
                    Bitmap extractAlpha = createBitmap.extractAlpha();
                    createBitmap.recycle();
                    // Alpha-only rows can be wider than i2 bytes, so the raw buffer is sized from
                    // getRowBytes and the loop below packs each row to exactly i2 bytes.
                    int rowBytes = extractAlpha.getRowBytes();
                    byte[] bArr2 = new byte[(rowBytes * i2)];
                    bArr = new byte[(i2 * i2)];
                    extractAlpha.copyPixelsToBuffer(ByteBuffer.wrap(bArr2));
                    extractAlpha.recycle();
                    // drop row padding
                    for (int i3 = 0; i3 < i2; i3++) {
                        System.arraycopy(bArr2, i3 * rowBytes, bArr, i3 * i2, i2);
                    }
                    // The dimensions are stored before shadowAlpha, which is the field later runs
                    // test to skip the build.
                    GiftPreviewView.shadowSize = i2;
                    GiftPreviewView.shadowPadding = i;
                    GiftPreviewView.shadowOffset = ceil;
                    GiftPreviewView.shadowAlpha = bArr;
                }
            }
            int i4 = GiftPreviewView.shadowSize;
            Bitmap createBitmap2 = Bitmap.createBitmap(i4, i4, Bitmap.Config.ARGB_8888);
            int[] iArr = new int[(i4 * i4)];
            GiftPreviewView.fillShadow(iArr, bArr, value);

            createBitmap2.setPixels(iArr, 0, i4, 0, 0, i4, i4);
            createBitmap2.prepareToDraw();
            AndroidUtilities.runOnUIThread(new to0(view, createBitmap2, iArr, value, 28));
            return;
        }

        case 1:
            owner.refreshItem(this.value);
            return;

        default:
            owner.refreshItem(this.value);
            return;
        }
    }
}
