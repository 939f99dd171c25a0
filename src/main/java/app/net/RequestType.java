package app.net;

public class RequestType {
}
