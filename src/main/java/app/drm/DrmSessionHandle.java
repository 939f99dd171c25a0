package app.drm;

public class DrmSessionHandle {
}
