// Stand-in for the media library's caption reader of a video stream: the caption bytes of a buffer go to every output as one sample.
package app.captions;

import app.events.ParsableByteArray;

public final class CaptionParser {
    private CaptionParser() {
    }

    /** Writes what is left of data to each output as one sample at timeUs, and consumes it. */
    public static void consume(long timeUs, ParsableByteArray data, CaptionOutput[] outputs) {
        int start = data.position;
        int size = data.bytesLeft();
        for (CaptionOutput output : outputs) {
            data.setPosition(start);
            output.sampleData(data, size);
            output.sampleMetadata(timeUs, 1, size, 0);
        }
        data.setPosition(start + size);
    }
}
