package app.handlers;

public class ConnectionListener {
}
