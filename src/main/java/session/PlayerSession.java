package session;

public class PlayerSession {
}
