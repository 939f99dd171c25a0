// Stand-in for the media library's registry of known container formats.
package app.io;

public final class FormatRegistry {
}
