package app.profile;

public interface Releasable {
}
