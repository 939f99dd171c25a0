package app.dispatch;

public class DispatchRequest {
}
