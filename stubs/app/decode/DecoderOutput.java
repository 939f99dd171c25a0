// Stand-in for the media library's extractor output.
package app.decode;

public interface DecoderOutput {
    void sampleData(String mimeType, byte[] data, int length);

    void endTracks();
}
