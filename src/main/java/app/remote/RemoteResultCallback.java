package app.remote;

public class RemoteResultCallback {
}
