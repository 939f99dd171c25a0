/*
 * Reads a picked document for the office editor: read() first copies the URI's display name into
 * the activity's fileName, then loads the whole stream into memory. It throws the same IOException
 * when the stream cannot be opened, grows past MAX_SIZE, or is empty.
 */
package actions;

import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.ui2.ByteReader;

import org.telegram.ui.koddela.KodDelaOfficeActivity;

/**
 * Kind 20: the bytes of a document the user picked for the office editor, read from its content
 * URI, whose display name becomes the document's name. Like message documents, files over 32 MiB
 * are refused.
 */
public final class BlurTaskPlaceholder implements ByteReader {
    public static final int MAX_SIZE = 33554432;

    public final int kind;
    public final KodDelaOfficeActivity activity;
    public final Uri uri;

    public BlurTaskPlaceholder(int kind, KodDelaOfficeActivity activity, Uri uri) {
        this.kind = kind;
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public byte[] read() throws IOException {
        // The name is looked up before the bytes are read, so fileName changes even when the read
        // below then fails; a null or empty cursor leaves the old name in place.
        try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) activity.fileName = cursor.getString(0);
        }
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            if (in == null) throw new IOException("office_document_unavailable");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[65536];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                // The size is checked after each chunk is written, so up to MAX_SIZE plus one 64
                // KiB buffer is held before the refusal.
                if (out.size() > MAX_SIZE) throw new IOException("office_document_unavailable");
            }
            if (out.size() < 1) throw new IOException("office_document_unavailable");
            return out.toByteArray();
        }
    }
}
