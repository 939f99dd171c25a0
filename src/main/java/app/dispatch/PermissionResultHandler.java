package app.dispatch;

public class PermissionResultHandler {
}
