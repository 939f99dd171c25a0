/*
 * Moves the value as a damped spring using semi-implicit Euler steps. Velocity is updated first
 * from the distance to the target, then the value moves by the new velocity.
 */
package org.telegram.ui.Wallet;

/**
 * Value that springs toward its target on each step; setValue jumps. step returns true while the
 * value still moves.
 */
public final class AnimatedFloat {
    public float value;
    public float target;
    public float velocity;
    public float stiffness = 200f;
    public float damping = 0.8f;

    public AnimatedFloat(float value) {
        this.value = value;
        this.target = value;
    }

    public final void setValue(float value) {
        this.value = value;
        this.target = value;
        this.velocity = 0;
    }

    public final boolean step(float dt) {
        if (value == target && velocity == 0) {
            return false;
        }
        // With omega = sqrt(stiffness), damping acts as the damping ratio. For 200, omega ≈ 14.14,
        // and 0.8 lets the value overshoot slightly.
        float omega = (float) Math.sqrt(stiffness);
        float acceleration = stiffness * (target - value) - 2f * damping * omega * velocity;
        velocity += acceleration * dt;
        value += velocity * dt;
        // Snaps to the target once it is closer than 0.0005 and slower than 0.005, so step ends
        // instead of creeping forever.
        if (Math.abs(target - value) < 0.0005f && Math.abs(velocity) < 0.005f) {
            value = target;
            velocity = 0;
            return false;
        }
        return true;
    }
}
