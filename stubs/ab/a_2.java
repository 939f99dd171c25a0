// Stand-in for ML Kit's InputImage: bitmap a, image format e (-1 for a bitmap).
package ab;

import android.graphics.Bitmap;

public final class a_2 {
    public final Bitmap a;
    public final int e;

    public a_2(Bitmap a) {
        this.a = a;
        this.e = -1;
    }
}
