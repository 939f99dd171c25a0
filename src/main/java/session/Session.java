package session;

public class Session {
}
