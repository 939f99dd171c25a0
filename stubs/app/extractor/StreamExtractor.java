// Stand-in for the media library's extractor (same contract as app.decode.Decoder).
package app.extractor;

import app.decode.Decoder;

public interface StreamExtractor extends Decoder {
}
