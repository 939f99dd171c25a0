// Stand-in for the player library's Player.Listener; every event defaults to no reaction.
package d2;

public interface e1_2 {
    default void O(d1_2 event) {
    }

    default void o(k2.l_2 error) {
    }

    default void onRenderedFirstFrame() {
    }

    default void u(f_2 attributes) {
    }

    default void B(v1_2 parameters) {
    }

    default void k(f2.c_2 cues) {
    }

    default void L(Object value) {
    }

    default void m(u0_2 metadata) {
    }
}
