package app.media.buffer;

public class ApiClient {
}
