// Stand-in for ML Kit's image metadata log builder: format b, size c.
package qf;

public final class l_2 {
    public Object b;
    public int c;

    public l_2(char unused, int kind) {
    }
}
