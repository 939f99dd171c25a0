package app.session;

public class SessionHandle {
}
