package app.remote;

public class RemoteApiService {
}
