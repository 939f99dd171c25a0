package app.sliders;

/** A slider value; update redraws what shows it. */
public class SliderState {
    public float value;
    public Runnable onUpdate;

    public void update() {
        if (onUpdate != null) {
            onUpdate.run();
        }
    }
}
