package app.errors;

/** The server refused a login step. */
public class AuthException extends Exception {
}
