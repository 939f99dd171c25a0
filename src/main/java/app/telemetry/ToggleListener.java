package app.telemetry;

/**
 * Told when a mode is switched on or off.
 */
public abstract class ToggleListener {
    public abstract void onToggle(boolean enabled);
}
