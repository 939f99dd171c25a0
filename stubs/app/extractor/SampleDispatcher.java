// Stand-in for the media library's SEI reader callback: a caption payload at a time.
package app.extractor;

import app.events.ParsableByteArray;

public interface SampleDispatcher {
    void dispatchEvent(long timeUs, ParsableByteArray data);
}
