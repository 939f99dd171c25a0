// Stand-in for Kotlin's Unit: the one value of a call that gives nothing back.
package app.results;

public final class Done {
    public static final Done INSTANCE = new Done();

    private Done() {
    }

    @Override
    public String toString() {
        return "Done";
    }
}
