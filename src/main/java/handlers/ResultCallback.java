package handlers;

public class ResultCallback {
}
