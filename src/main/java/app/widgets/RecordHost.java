package app.widgets;

/** Owner of a voice recording view and the presenter with its timer. */
public class RecordHost {
    public final Presenter presenter = new Presenter();

    public static class Presenter {
        public final Ticker ticker = new Ticker();
    }

    /** Counts recording time from start. */
    public static class Ticker {
        public long startTime;
        public boolean running;

        public void start(long offset, boolean reset) {
            startTime = System.currentTimeMillis() - (reset ? 0 : offset);
            running = true;
        }
    }
}
