// Stand-in for the media library's subtitle extractor: reads the whole file and hands it to the parser.
package app.subtitle;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.List;

import app.decode.Decoder;
import app.decode.DecoderInput;
import app.decode.DecoderOutput;
import app.decode.PositionHolder;
import app.extractor.StreamExtractor;
import subtitles.SubtitleParser;

public final class SubtitleStreamExtractor implements StreamExtractor {
    public final SubtitleParser parser;
    public final Object format;
    public final ByteArrayOutputStream data = new ByteArrayOutputStream();
    public DecoderOutput output;

    public SubtitleStreamExtractor(SubtitleParser parser, Object format) {
        this.parser = parser;
        this.format = format;
    }

    @Override
    public Decoder reset() {
        data.reset();
        return this;
    }

    @Override
    public boolean probe(DecoderInput input) {
        return true;
    }

    @Override
    public void setOutput(DecoderOutput output) {
        this.output = output;
    }

    @Override
    public void seek(long position, long timeUs) {
        data.reset();
    }

    @Override
    public List supportedFormats() {
        return Collections.emptyList();
    }

    @Override
    public int read(DecoderInput input, PositionHolder position) {
        byte[] buffer = new byte[4096];
        int read = input.read(buffer, 0, buffer.length);
        if (read > 0) {
            data.write(buffer, 0, read);
            return 0;
        }
        // Sends the raw bytes as one sample without running the parser, unlike the library's
        // extractor, which parses them into cues first.
        output.sampleData("text/subtitle", data.toByteArray(), data.size());
        output.endTracks();
        return -1;
    }

    @Override
    public void release() {
    }
}
