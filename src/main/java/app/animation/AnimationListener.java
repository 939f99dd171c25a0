package app.animation;

/**
 * Receives the steps of a FloatAnimator or AnimatedFloat created with this listener; id is the one
 * given at creation.
 */
public interface AnimationListener {
    void onAnimationUpdate(int id, float value, float velocity, FloatAnimator animator);

    default void onAnimationEnd(float value, int id) {
    }
}
