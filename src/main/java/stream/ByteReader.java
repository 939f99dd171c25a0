package stream;

import java.io.FilterInputStream;
import java.io.InputStream;

/** A byte stream read one byte (or skipped) at a time by the ID3/tag parsers. */
public class ByteReader extends FilterInputStream {
    public ByteReader(InputStream in) {
        super(in);
    }
}
