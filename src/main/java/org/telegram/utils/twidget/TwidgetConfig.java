package org.telegram.utils.twidget;

/** Settings of a widget host: content scale, sessions kept at once, CPU multiplier and debug logging. */
public final class TwidgetConfig {
    public final float scale;
    public final int maxSessions;
    public final int cpuMultiplier;
    public final boolean debug;

    public TwidgetConfig(float scale, int maxSessions, int cpuMultiplier, boolean debug) {
        this.scale = scale;
        this.maxSessions = maxSessions;
        this.cpuMultiplier = cpuMultiplier;
        this.debug = debug;
    }
}
