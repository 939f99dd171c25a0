package app.ui2;

/**
 * A sender's name and the name of the bot it came through, empty when none.
 */
public final class SenderInfo {
    public final String name;
    public final String viaName;

    public SenderInfo(String name, String viaName) {
        this.name = name;
        this.viaName = viaName;
    }
}
