// Stand-in for the media library's transport-stream extractor state (payload readers by PID).
package app.dispatch2;

import android.util.SparseArray;

public final class TsExtractor {
    public final SparseArray<SectionReader> tsPayloadReaders = new SparseArray<>();
    // 0 multi-program, 1 single program, 2 HLS.
    public final int mode;
    public int remainingPmts;

    public TsExtractor(int mode) {
        this.mode = mode;
    }
}
