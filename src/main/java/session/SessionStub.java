package session;

public class SessionStub {
}
