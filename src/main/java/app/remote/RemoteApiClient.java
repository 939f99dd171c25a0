package app.remote;

public class RemoteApiClient {
}
