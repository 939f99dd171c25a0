package app.profile;

public class ReleaseCallback {
}
