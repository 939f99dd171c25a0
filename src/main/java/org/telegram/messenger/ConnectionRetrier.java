package org.telegram.messenger;

public class ConnectionRetrier {
}
