// Stand-in for ML Kit's ImageLabelerOptions: a is the confidence threshold.
package db;

public final class b_2 {
    public final float a;

    public b_2(float a) {
        this.a = a;
    }
}
