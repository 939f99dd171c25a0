// Stand-in for a library string-concatenation helper.
package a9;

public final class a_2 {
    public static String q(String a, String b, String c) {
        return a + b + c;
    }
}
