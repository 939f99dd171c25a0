package app.profile;

public class ReleaseHost {
}
