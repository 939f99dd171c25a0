// Stand-in for the media session library's controller task.
package o4;

public interface o0_2 {
    void d(v controller);
}
