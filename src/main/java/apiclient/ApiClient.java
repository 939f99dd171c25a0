package apiclient;

/** A client of a remote API: the status code of its last answer and how many requests it sent. */
public interface ApiClient {
    int getStatusCode();

    int getRequestCount();
}
