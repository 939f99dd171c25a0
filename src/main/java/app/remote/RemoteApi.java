package app.remote;

public class RemoteApi {
}
