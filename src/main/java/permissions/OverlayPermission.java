package permissions;

public class OverlayPermission {
}
