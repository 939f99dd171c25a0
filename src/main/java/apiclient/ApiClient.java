package apiclient;

public interface ApiClient {
}
