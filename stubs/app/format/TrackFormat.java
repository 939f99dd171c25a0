// Stand-in for the media library's track format (sample MIME type and codecs).
package app.format;

public final class TrackFormat {
    public final String sampleMimeType;
    public final String codecs;

    public TrackFormat(String sampleMimeType, String codecs) {
        this.sampleMimeType = sampleMimeType;
        this.codecs = codecs;
    }
}
