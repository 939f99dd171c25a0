// Stand-in for the media session library's controller info: who sent a request and its callback.
package app.session;

public final class SessionController {
    public final String packageName;
    public final int uid;
    public final CallbackSender sender;

    public SessionController(String packageName, int uid, CallbackSender sender) {
        this.packageName = packageName;
        this.uid = uid;
        this.sender = sender;
    }
}
