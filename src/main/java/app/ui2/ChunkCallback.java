/*
 * Response parser for one downloaded file part: it copies the part into the shared buffer at
 * offset and returns how many bytes it copied.
 */
package app.ui2;

import java.io.IOException;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/**
 * Copies one downloaded file part into the document buffer at offset and returns its length.
 */
public final class ChunkCallback implements ResponseParser {
    public final int kind;
    public final byte[] data;
    public final int offset;

    public ChunkCallback(byte[] data, int offset, int kind) {
        this.kind = kind;
        this.data = data;
        this.offset = offset;
    }

    @Override
    public final Object parseResponse(TLObject response) throws IOException {
        byte[] part = ((TLRPC.TL_upload_file) response).bytes;
        // The check subtracts instead of adding, which avoids int overflow. With a 1000-byte
        // buffer, offset 900 and a 150-byte part, 150 > 100, so it fails.
        if (part.length > data.length - offset) throw new IOException("office_document_unavailable");
        System.arraycopy(part, 0, data, offset, part.length);
        return part.length;
    }
}
