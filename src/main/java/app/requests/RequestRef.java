package app.requests;

public class RequestRef {
}
