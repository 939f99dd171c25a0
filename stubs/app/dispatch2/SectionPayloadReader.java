// Stand-in for the media library's transport-stream section reader (reads whole PSI sections).
package app.dispatch2;

import app.events.ParsableByteArray;
import app.events.TimestampAdjuster;
import extractors.ExtractorOutput;

public interface SectionPayloadReader {
    void init(TimestampAdjuster timestampAdjuster, ExtractorOutput output, TrackIdGenerator idGenerator);

    void consume(ParsableByteArray data);
}
