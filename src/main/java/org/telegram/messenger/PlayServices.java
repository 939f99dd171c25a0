package org.telegram.messenger;

/** Google Play services on the device: the program finds none. */
public class PlayServices {
    public interface Provider {
        boolean hasServices();
    }

    public static final Provider provider = () -> false;
}
