package app.recycler;

/** Fraction of a running list animation. */
public class AnimationProgress {
    public float fraction;
}
