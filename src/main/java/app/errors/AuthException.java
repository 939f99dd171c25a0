package app.errors;

public class AuthException {
}
