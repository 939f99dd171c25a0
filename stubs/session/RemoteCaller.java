// Stands in for the media session library's remote user info: the calling process and package.
package session;

public final class RemoteCaller {
    public final String packageName;
    public final int pid;
    public final int uid;

    public RemoteCaller(String packageName, int pid, int uid) {
        this.packageName = packageName;
        this.pid = pid;
        this.uid = uid;
    }
}
