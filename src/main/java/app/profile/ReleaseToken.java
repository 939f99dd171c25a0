package app.profile;

public class ReleaseToken {
}
