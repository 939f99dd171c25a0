package app.callbacks;

public class StatusCallback {
}
