// Stand-in for androidx dynamicanimation's SpringAnimation: drives a value to the spring's final position frame by frame.
package q1;

import android.view.Choreographer;

import java.util.ArrayList;

public final class f_2 implements Choreographer.FrameCallback {
    /** A property that keeps the animated value in the animation itself. */
    public static final Property o = new Property();
    // The velocity, as the callers set it.
    public float a;
    public g_2 m;
    float value;
    boolean running;
    long lastFrame;
    float minChange = 1f;
    final db.a_2 holder;
    final ArrayList<d> updates = new ArrayList<>();
    final ArrayList<c_2> ends = new ArrayList<>();

    public f_2(db.a_2 holder) {
        this.holder = holder;
    }

    /**
     * Target and property are ignored, unlike SpringAnimation, which animates that property on
     * that object; the value stays in this instance instead.
     */
    public f_2(Object target, Property property) {
        this.holder = null;
    }

    float read() {
        return holder != null ? holder.value : value;
    }

    void write(float v) {
        value = v;
        if (holder != null) {
            holder.value = v;
        }
    }

    /**
     * Zero or less is accepted here, unlike the library, which throws IllegalArgumentException.
     */
    public f_2 f(float minimumVisibleChange) {
        minChange = minimumVisibleChange;
        return this;
    }

    public f_2 b(d listener) {
        updates.add(listener);
        return this;
    }

    public f_2 a(c_2 listener) {
        ends.add(listener);
        return this;
    }

    public void h() {
        if (m == null) {
            throw new UnsupportedOperationException("Incomplete SpringAnimation: Either final position or a spring force needs to be set.");
        }
        if (!running) {
            running = true;
            lastFrame = 0;
            Choreographer.getInstance().postFrameCallback(this);
        }
    }

    public void c(float finalPosition) {
        if (m == null) {
            m = new g_2(finalPosition);
        }
        m.finalPosition = finalPosition;
        h();
    }

    public void d() {
        if (running) {
            Choreographer.getInstance().removeFrameCallback(this);
            end(true);
        }
    }

    void end(boolean canceled) {
        running = false;
        for (c_2 listener : new ArrayList<>(ends)) {
            listener.a(this, canceled, read(), a);
        }
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (!running) {
            return;
        }
        float dt = lastFrame == 0 ? 0.016f : Math.min(0.064f, (frameTimeNanos - lastFrame) / 1e9f);
        lastFrame = frameTimeNanos;
        float x = read();
        float v = a;
        float k = m.stiffness;
        float c = 2f * m.dampingRatio * (float) Math.sqrt(k);
        // Eight Euler substeps per frame stand in for the library's closed-form spring solution.
        for (int step = 0; step < 8; step++) {
            float h = dt / 8f;
            v += (-k * (x - m.finalPosition) - c * v) * h;
            x += v * h;
        }
        a = v;
        boolean done = Math.abs(v) < minChange * 62.5f && Math.abs(x - m.finalPosition) < minChange;
        if (done) {
            x = m.finalPosition;
            a = 0f;
        }
        write(x);
        for (d listener : new ArrayList<>(updates)) {
            listener.a(this, x, a);
        }
        if (done) {
            end(false);
        } else {
            Choreographer.getInstance().postFrameCallback(this);
        }
    }

    public static final class Property {
    }
}
