// Stand-in for the media library's seek position holder.
package app.decode;

public final class PositionHolder {
}
