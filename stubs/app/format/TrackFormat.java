// Stand-in for the media library's track format (sample MIME type and codecs).
package app.format;

public final class TrackFormat {
}
