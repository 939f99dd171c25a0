// Stand-in for the media DRM provision request (server URL and body).
package app.drm;

public final class ProvisionRequest {
}
