package app.stars;

public interface FiveArgCallback {
}
