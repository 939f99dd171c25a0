// Stand-in for the media session library's remote user info of a controller.
package p4;

public final class r_2 {
    public final String packageName;
    public final int uid;

    public r_2(String packageName, int uid) {
        this.packageName = packageName;
        this.uid = uid;
    }
}
