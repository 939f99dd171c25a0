package app.dispatch;

public class ConnectionRetrier {
}
