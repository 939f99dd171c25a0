// Stands in for androidx dynamicanimation's SpringForce: the rest position, damping ratio and stiffness.
package physics;

public final class SpringConfig {
    public float finalPosition;
    public float dampingRatio = 0.5F;
    public float stiffness = 1500F;

    public SpringConfig(float finalPosition) {
        this.finalPosition = finalPosition;
    }

    public SpringConfig setDampingRatio(float dampingRatio) {
        this.dampingRatio = dampingRatio;
        return this;
    }

    public SpringConfig setStiffness(float stiffness) {
        this.stiffness = stiffness;
        return this;
    }
}
