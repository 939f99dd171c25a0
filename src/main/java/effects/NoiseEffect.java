package effects;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;

import java.util.Random;

/**
 * A tiling grain for glass backgrounds: a 64 px square of random grey dots whose alpha reaches
 * strength × 8 (strength 3 gives up to 24 of 255).
 */
public final class NoiseEffect {
    public final Bitmap bitmap;
    public final BitmapShader shader;

    public NoiseEffect(int strength) {
        int size = 64;
        int[] pixels = new int[size * size];
        Random random = new Random(size);
        for (int i = 0; i < pixels.length; i++) {
            int grey = random.nextInt(256);
            pixels[i] = (random.nextInt(strength * 8 + 1) << 24) | (grey << 16) | (grey << 8) | grey;
        }
        bitmap = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    }
}
