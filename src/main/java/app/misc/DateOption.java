package app.misc;

/** One choice of a date list: its key, title, the date in ms and the value filters compare. */
public final class DateOption {
    public final String id;
    public final String title;
    public final long time;
    public final Object value;

    public DateOption(String id, String title, long time, Object value) {
        this.id = id;
        this.title = title;
        this.time = time;
        this.value = value;
    }
}
