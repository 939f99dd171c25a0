// Stand-in for ML Kit's MlKitException: a is its error code.
package ra;

public class a_2 extends Exception {
    public final int a;

    public a_2(String message, int a) {
        super(message);
        this.a = a;
    }
}
