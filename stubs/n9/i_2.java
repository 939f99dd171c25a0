// Stand-in for Firebase's FirebaseOptions: api key a, project id h.
package n9;

public final class i_2 {
    public final String a;
    public final String h;

    public i_2(String a, String h) {
        this.a = a;
        this.h = h;
    }
}
