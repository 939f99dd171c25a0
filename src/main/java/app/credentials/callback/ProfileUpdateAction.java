package app.credentials.callback;

public class ProfileUpdateAction {
}
