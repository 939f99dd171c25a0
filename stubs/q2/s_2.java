// Stand-in for a library string-concatenation helper.
package q2;

public final class s_2 {
    public static String v(String a, String b) {
        return a + b;
    }

    public static String j(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }
}
