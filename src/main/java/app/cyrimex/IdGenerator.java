package app.cyrimex;

/** Ids for rich texts kept aside in the page's text cache; they never repeat in a run. */
public final class IdGenerator {
    private static long last;

    public static synchronized long next() {
        long now = System.currentTimeMillis() << 8;
        last = Math.max(last + 1, now);
        return last;
    }
}
