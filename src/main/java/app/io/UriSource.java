package app.io;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.concurrent.Callable;

/**
 * Kind 2: the content a picked Uri points to, opened for reading when the job needs it.
 */
public final class UriSource implements Callable<InputStream> {
    public final int kind;
    public final ContentResolver resolver;
    public final Uri uri;

    public UriSource(int kind, ContentResolver resolver, Uri uri) {
        this.kind = kind;
        this.resolver = resolver;
        this.uri = uri;
    }

    @Override
    public InputStream call() throws FileNotFoundException {
        InputStream stream = resolver.openInputStream(uri);
        if (stream == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return stream;
    }
}
