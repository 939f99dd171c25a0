package org.telegram.messenger.voip;

/** The call's connection: whether it is up and whether it is moving to another network. */
public class NativeInstance {
    public boolean connected, reconnecting;

    public static void handleStateFlags(NativeInstance instance, boolean connected, boolean reconnecting) {
        instance.connected = connected;
        instance.reconnecting = reconnecting;
    }
}
