package app.drm;

public class RequestTask {
}
