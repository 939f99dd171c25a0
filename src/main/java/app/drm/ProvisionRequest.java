package app.drm;

public class ProvisionRequest {
}
