// Stand-in for the player library's result listener.
package g2;

public interface j_2 {
    void f(k2.w_2 result);
}
