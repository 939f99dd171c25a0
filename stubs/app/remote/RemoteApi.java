// Stand-in for the play-services library's API whose calls go to a bound service.
package app.remote;

public class RemoteApi {
    public final String name;

    public RemoteApi(String name) {
        this.name = name;
    }
}
