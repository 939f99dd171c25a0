package app.requests;

public class RequestOption {
}
