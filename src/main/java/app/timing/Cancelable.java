package app.timing;

/** Something scheduled that can be cancelled. */
public interface Cancelable {
    void cancel();
}
