package app.concurrent;

public class ConnectionListener {
}
