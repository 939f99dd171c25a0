package app.media;

public class AccountCallback {
}
