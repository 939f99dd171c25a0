package app.sharelink;

/** The length in ms of the screen's open transition on this device class. */
public final class TransitionTiming {
    public static float value = 860f;
}
