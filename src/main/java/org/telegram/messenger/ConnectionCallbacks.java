package org.telegram.messenger;

public class ConnectionCallbacks {
}
