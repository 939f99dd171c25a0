package handlers;

public class ReleaseHandler {
}
