// Stand-in for the media library's extractor interface.
package app.decode;

import java.util.List;

public interface Decoder {
    Decoder reset();

    boolean probe(DecoderInput input);

    void setOutput(DecoderOutput output);

    void seek(long position, long timeUs);

    List supportedFormats();

    int read(DecoderInput input, PositionHolder position);

    void release();
}
