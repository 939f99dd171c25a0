// Stands in for androidx.core's font provider query: a query to the provider's content provider.
package androidx.core.provider;

import android.database.Cursor;
import android.net.Uri;

/** A query to the font provider's content provider; close() releases the client. */
public interface ProviderQuery {
    Cursor query(Uri uri, String[] projection, String[] selectionArgs);

    void close();
}
