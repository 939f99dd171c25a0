package org.telegram.messenger;

/** A feature the server configuration switches on. */
public class FeatureFlag {
    public boolean enabled;
}
