package org.telegram.messenger;

/** Google Play services on the device: not present in this build. */
public class PlayServices {
    public interface Provider {
        boolean hasServices();
    }

    public static final Provider provider = () -> false;
}
