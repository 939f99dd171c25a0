package handlers;

public class ErrorCallback {
}
