// Stand-in for the QR encoder's version-size group: group number 1..3 to its index.
package o1;

public final class g_2 {
    public static int c(int group) {
        return group - 1;
    }
}
