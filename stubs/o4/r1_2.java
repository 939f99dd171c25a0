// Stand-in for the media session library's SessionResult: a is the result code.
package o4;

public final class r1_2 {
    public final int a;

    public r1_2(int a) {
        this.a = a;
    }
}
