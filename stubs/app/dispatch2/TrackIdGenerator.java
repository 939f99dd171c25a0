// Stand-in for the media library's track id generator of transport streams.
package app.dispatch2;

public final class TrackIdGenerator {
}
