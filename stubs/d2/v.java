// Stand-in for a library string-concatenation helper.
package d2;

public final class v {
    public static StringBuilder k(String a, String b, String c, String d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    public static String i(String a, String b, String c, String d) {
        return a + b + c + d;
    }
}
