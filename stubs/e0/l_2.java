// Stand-in for androidx core's BigPictureStyle: picture e, big large icon f, show when collapsed g.
package e0;

public final class l_2 {
    public androidx.core.graphics.drawable.IconCompat e;
    public Object f;
    public boolean g;
}
