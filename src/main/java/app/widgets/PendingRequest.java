package app.widgets;

public class PendingRequest {
}
