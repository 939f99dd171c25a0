package handlers;

public interface EventHandler {
}
