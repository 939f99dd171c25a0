package app.telemetry;

/**
 * The authorisation request in progress; a cancelled one clears itself from here.
 */
public final class ActiveAuth {
    public static volatile Object current;
}
