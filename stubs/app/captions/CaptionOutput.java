// Stand-in for the media library's track output as caption data is written to it.
package app.captions;

import app.events.ParsableByteArray;

public interface CaptionOutput {
    /** length bytes of the sample, read from data. */
    void sampleData(ParsableByteArray data, int length);

    /** The sample just written ends: its time, flags and size. */
    void sampleMetadata(long timeUs, int flags, int size, int offset);
}
