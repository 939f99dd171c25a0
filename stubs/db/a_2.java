// Stand-in for androidx dynamicanimation's FloatValueHolder: a float an animation can drive.
package db;

public final class a_2 {
    public float value;

    public a_2(float value) {
        this.value = value;
    }
}
