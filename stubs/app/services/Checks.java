// Stand-in for the play-services library's argument checks.
package app.services;

public final class Checks {

    public static <T> T notNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }
}
