// Stand-in for the media library's DRM event dispatcher of a session reference.
package app.profile;

public final class ReleaseToken {
}
