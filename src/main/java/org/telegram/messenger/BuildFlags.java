/*
 * Copies BuildVars.LOGS_ENABLED once, at class load, into a switch that can be changed at runtime.
 */
package org.telegram.messenger;

public class BuildFlags {
    public static boolean logsEnabled = BuildVars.LOGS_ENABLED;
}
