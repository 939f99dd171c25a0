// Stand-in for Play services vision's native barcode detector: hands QR detection on to ZXing.
package com.google.android.gms.internal.vision;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;

public final class t2_2 {
    // QR_CODE in the vision format bits.
    static final int QR_CODE = 0x100;
    final x1_2 options;
    boolean released;

    public t2_2(Context context, x1_2 options) {
        this.options = options;
    }

    /** Operational while not released and asked for QR codes (or all formats). */
    public boolean k() {
        return !released && (options.a == 0 || (options.a & QR_CODE) != 0);
    }

    public void release() {
        released = true;
    }

    public Result detect(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        EnumMap<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints);
        } catch (Exception e) {
            return null;
        }
    }
}
