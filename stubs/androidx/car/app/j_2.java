// Stand-in for the library's unchecked wrapper of a remote failure.
package androidx.car.app;

public class j_2 extends RuntimeException {
    public j_2(String message) {
        super(message);
    }

    public j_2(Throwable cause) {
        super(cause);
    }
}
