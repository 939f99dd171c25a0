package animation;

/**
 * Told each frame of a float animation: the animator's id, its value and velocity.
 */
public interface AnimationListener {
    void onProgressChanged(int id, float value, float velocity, FloatAnimator animator);
}
