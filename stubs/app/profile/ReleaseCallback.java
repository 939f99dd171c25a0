// Stand-in for the media library's acquired DRM session (released once).
package app.profile;

public interface ReleaseCallback {
}
