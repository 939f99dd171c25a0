package org.telegram.messenger;

public class ConnectionFailedListener {
}
