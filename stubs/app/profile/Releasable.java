// Stand-in for the media library's releasable session reference.
package app.profile;

public interface Releasable {
    void release();
}
