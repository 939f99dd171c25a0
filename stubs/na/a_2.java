// Stand-in for Firebase's library version entry of its user agent.
package na;

public final class a_2 {
    public final String name;
    public final String version;

    public a_2(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
