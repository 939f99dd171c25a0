// Stand-in for a library volume control: owner is the session host it belongs to.
package androidx.emoji2.text;

public class VolumeControl {
    public final Object owner;

    public VolumeControl(Object owner) {
        this.owner = owner;
    }
}
