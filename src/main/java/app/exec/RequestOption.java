package app.exec;

public class RequestOption {
}
