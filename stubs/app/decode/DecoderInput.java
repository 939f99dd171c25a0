// Stand-in for the media library's extractor input.
package app.decode;

public interface DecoderInput {
    int read(byte[] buffer, int offset, int length);

    boolean peekFully(byte[] buffer, int offset, int length);

    void resetPeekPosition();
}
