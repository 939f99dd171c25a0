// Stands in for a media's DRM init data.
package source;

public final class DrmInitData {
}
