package gate;

public class SessionStore {
}
