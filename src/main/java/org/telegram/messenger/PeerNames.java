package org.telegram.messenger;

public class PeerNames {
}
