// Stands in for androidx dynamicanimation's FloatValueHolder: a float an animation can drive.
package values;

public final class FloatHolder {
    public float value;

    public FloatHolder(float value) {
        this.value = value;
    }
}
