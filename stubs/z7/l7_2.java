// Stand-in for ML Kit's logged error codes: a is the code.
package z7;

public enum l7_2 {
    NO_ERROR(0), UNKNOWN_ERROR(1), MODEL_NOT_DOWNLOADED(14);

    public final int a;

    l7_2(int a) {
        this.a = a;
    }
}
