// Stand-in for the player library's event carrying a playback state.
package d2;

public final class d1_2 {
    public final Object state;

    public d1_2(Object state) {
        this.state = state;
    }
}
