package org.telegram.messenger;

/** A setting of the server configuration that can be switched off. */
public class WidgetsConfig {
    public boolean disabled;
}
