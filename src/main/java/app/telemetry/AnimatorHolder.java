package app.telemetry;

/**
 * Keeps the animation a view runs, so a later event can stop it.
 */
public final class AnimatorHolder {
    public Object animator;
}
