// Stand-in for androidx dynamicanimation's SpringForce: final position, damping ratio a, stiffness b.
package q1;

public final class g_2 {
    public float finalPosition;
    public float dampingRatio = 0.5f;
    public float stiffness = 1500f;

    public g_2(float finalPosition) {
        this.finalPosition = finalPosition;
    }

    public g_2 a(float dampingRatio) {
        this.dampingRatio = dampingRatio;
        return this;
    }

    public g_2 b(float stiffness) {
        this.stiffness = stiffness;
        return this;
    }
}
