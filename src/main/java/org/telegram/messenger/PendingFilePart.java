package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

/** A downloaded part waiting to be written: its offset and the answer that carries its bytes. */
public class PendingFilePart {
    public long offset;
    public TLRPC.TL_upload_file uploadFile;
    public TLRPC.TL_upload_webFile webFile;
    public TLRPC.TL_upload_cdnFile cdnFile;

    public byte[] bytes() {
        return uploadFile != null ? uploadFile.bytes : webFile != null ? webFile.bytes : cdnFile != null ? cdnFile.bytes : null;
    }
}
