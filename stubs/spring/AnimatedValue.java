// Stands in for androidx dynamicanimation's SpringAnimation: drives a value to the spring's rest position, frame by frame.
package spring;

import android.view.Choreographer;

import java.util.ArrayList;

import physics.SpringConfig;
import values.FloatHolder;

public class AnimatedValue implements Choreographer.FrameCallback {
    public final FloatHolder holder;
    public float value;
    public float velocity;
    public boolean running;
    // Set when value was given by hand; otherwise the holder's value is where the spring starts.
    public boolean startValueSet;
    public SpringConfig spring;
    public float minimumVisibleChange = 1.0F;
    public final ArrayList<ValueChangeListener> endListeners = new ArrayList<>();
    private long lastFrameNanos;

    public AnimatedValue(FloatHolder holder) {
        this.holder = holder;
    }

    /**
     * Zero or less is accepted here, unlike the library, which throws IllegalArgumentException.
     */
    public AnimatedValue setMinimumVisibleChange(float change) {
        minimumVisibleChange = change;
        return this;
    }

    public void animateToFinalPosition(float position) {
        if (spring == null) spring = new SpringConfig(position);
        spring.finalPosition = position;
        start();
    }

    /**
     * A spring is not required here, unlike SpringAnimation, which throws
     * UnsupportedOperationException when neither a final position nor a spring force is set.
     */
    public void start() {
        if (running) return;
        if (!startValueSet && holder != null) value = holder.value;
        running = true;
        lastFrameNanos = 0;
        Choreographer.getInstance().postFrameCallback(this);
    }

    public void cancel() {
        if (running) end(true);
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (!running) return;
        float dt = lastFrameNanos == 0 ? 1 / 60F : Math.min(0.064F, (frameTimeNanos - lastFrameNanos) / 1e9F);
        lastFrameNanos = frameTimeNanos;
        float k = spring.stiffness;
        float c = 2 * spring.dampingRatio * (float) Math.sqrt(k);
        // Semi-implicit Euler in 1 ms steps keeps stiff springs stable.
        for (float t = 0; t < dt; t += 0.001F) {
            float step = Math.min(0.001F, dt - t);
            velocity += (-k * (value - spring.finalPosition) - c * velocity) * step;
            value += velocity * step;
        }
        boolean rest = Math.abs(velocity) < minimumVisibleChange * 62.5F
                && Math.abs(value - spring.finalPosition) < minimumVisibleChange;
        if (rest) {
            value = spring.finalPosition;
            velocity = 0;
        }
        write();
        onUpdate();
        if (rest) end(false);
        else Choreographer.getInstance().postFrameCallback(this);
    }

    private void write() {
        if (holder != null) holder.value = value;
    }

    protected void onUpdate() {
    }

    protected void end(boolean canceled) {
        running = false;
        startValueSet = false;
        Choreographer.getInstance().removeFrameCallback(this);
        for (int i = 0; i < endListeners.size(); i++) {
            ValueChangeListener listener = endListeners.get(i);
            if (listener != null) listener.onAnimationEnd(this, canceled, value, velocity);
        }
    }
}
