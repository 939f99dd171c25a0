// Stand-in for the media DRM provision request (server URL and body).
package app.drm;

public final class ProvisionRequest {
    public final String defaultUrl;
    public final byte[] data;

    public ProvisionRequest(String defaultUrl, byte[] data) {
        this.defaultUrl = defaultUrl;
        this.data = data;
    }
}
