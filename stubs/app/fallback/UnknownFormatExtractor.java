// Stand-in for the media library's extractor of a format no parser knows: reads the input and emits nothing.
package app.fallback;

import java.util.Collections;
import java.util.List;

import app.decode.Decoder;
import app.decode.DecoderInput;
import app.decode.DecoderOutput;
import app.decode.PositionHolder;
import app.extractor.StreamExtractor;
import app.format.TrackFormat;

public final class UnknownFormatExtractor implements StreamExtractor {
    public final TrackFormat format;
    public DecoderOutput output;

    public UnknownFormatExtractor(TrackFormat format) {
        this.format = format;
    }

    @Override
    public Decoder reset() {
        return this;
    }

    @Override
    public boolean probe(DecoderInput input) {
        return true;
    }

    @Override
    public void setOutput(DecoderOutput output) {
        this.output = output;
        // Tracks end here with none declared, whereas the library's extractor first adds one track
        // carrying the given format.
        output.endTracks();
    }

    @Override
    public void seek(long position, long timeUs) {
    }

    @Override
    public List supportedFormats() {
        return Collections.singletonList(format);
    }

    @Override
    public int read(DecoderInput input, PositionHolder position) {
        return input.read(new byte[4096], 0, 4096) < 0 ? -1 : 0;
    }

    @Override
    public void release() {
    }
}
