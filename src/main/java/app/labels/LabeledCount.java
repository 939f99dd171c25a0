package app.labels;

/** A label with a count, ordered by count then label. */
public class LabeledCount {
    public final String label;
    public final int count;

    public LabeledCount(String label, int count) {
        this.label = label;
        this.count = count;
    }
}
