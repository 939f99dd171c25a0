package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/** A download that writes parts in order: parts that arrive early wait in delayedParts. */
public class SpinningLoaderView {
    public boolean requestingHashes;
    public HashMap<Long, TLRPC.TL_fileHash> fileHashes;
    public final ArrayList<PendingFilePart> delayedParts = new ArrayList<>();
    /** Where the parts are written while the download runs. */
    public OutputStream activeStream;
    public long currentOffset;
    public boolean failed;
    public int failReason;

    /** Writes the part when it is the next one; false when it could not be written. */
    public boolean processPart(PendingFilePart part, TLRPC.TL_error error) {
        byte[] bytes = part.bytes();
        if (error != null || bytes == null || activeStream == null) {
            return false;
        }
        if (part.offset > currentOffset) {
            delayedParts.add(part);
            return true;
        }
        try {
            activeStream.write(bytes);
            currentOffset = part.offset + bytes.length;
            for (int i = 0; i < delayedParts.size(); i++) {
                PendingFilePart next = delayedParts.get(i);
                if (next.offset == currentOffset) {
                    delayedParts.remove(i);
                    byte[] nextBytes = next.bytes();
                    activeStream.write(nextBytes);
                    currentOffset = next.offset + nextBytes.length;
                    i = -1;
                }
            }
            return true;
        } catch (IOException e) {
            FileLog.error(e);
            onFail(1, false);
            return false;
        }
    }

    public void onFail(int reason, boolean thread) {
        failed = true;
        failReason = reason;
        delayedParts.clear();
        requestingHashes = false;
    }
}
