// Stand-in for ML Kit's metrics logger registry.
package z7;

public final class ea_2 {
    static ca_2 logger;

    public static synchronized ca_2 b() {
        if (logger == null) {
            logger = new ca_2();
        }
        return logger;
    }
}
