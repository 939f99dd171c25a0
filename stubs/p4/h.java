// Stand-in for the media session library's queue item: a is its media id.
package p4;

public final class h {
    public final String a;

    public h(String a) {
        this.a = a;
    }
}
