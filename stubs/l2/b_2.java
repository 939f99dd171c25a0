// Stand-in for the player library's AnalyticsListener; every event defaults to no reaction.
package l2;

public interface b_2 {
    default void D(a_2 eventTime, w2.b0_2 data) {
    }

    default void onRenderedFirstFrame(a_2 eventTime) {
    }

    default void j(d2.g1_2 player, k2.w_2 events) {
    }

    default void i(d2.z0_2 parameters) {
    }

    default void onSeekStarted(a_2 eventTime) {
    }

    default void t(Object value) {
    }

    default void h(w2.b0_2 data) {
    }
}
