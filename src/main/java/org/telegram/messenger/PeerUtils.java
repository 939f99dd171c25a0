package org.telegram.messenger;

public class PeerUtils {
}
