// Stand-in for the player library's Log.w.
package g2;

public final class a_2 {
    public static void l(String tag, String message) {
        android.util.Log.w(tag, message);
    }
}
