package session;

public class SessionTask {
}
