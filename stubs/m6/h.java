// Stand-in for Firebase's user-agent value extractor: a selects which value it reads.
package m6;

public final class h {
    public final int a;

    public h(int a) {
        this.a = a;
    }
}
