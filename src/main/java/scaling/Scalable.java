package scaling;

/** A size control (e.g. the paint brush size): read, set, and the size scaled for display. */
public interface Scalable {
    float get();

    void setBrushSize(float size);

    float getScaledSize();

    /** How many items the control stands for. */
    int getCount();
}
