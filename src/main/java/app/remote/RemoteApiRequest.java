package app.remote;

public class RemoteApiRequest {
}
