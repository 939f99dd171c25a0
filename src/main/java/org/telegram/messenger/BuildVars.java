package org.telegram.messenger;

public class BuildVars {
    public static boolean debugVersion = false;
    public static boolean LOGS_ENABLED = debugVersion;
    /** Storage without scoped access: files may be written to the shared folders directly. */
    public static boolean b = false;
}
