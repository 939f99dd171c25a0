// Stand-in for Firebase Messaging's ImageDownload: fetches a notification image.
package la;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Future;

public final class p_2 implements java.io.Closeable {
    final URL url;
    public Future b;
    public Task c;

    public p_2(URL url) {
        this.url = url;
    }

    /**
     * Reads the whole stream; Firebase's ImageDownload gives up on images above a fixed size
     * limit.
     */
    public Bitmap blockingDownload() throws IOException {
        try (InputStream in = url.openStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Failed to decode image: " + url);
            }
            return bitmap;
        }
    }

    @Override
    public void close() {
        if (b != null) {
            b.cancel(true);
        }
    }
}
