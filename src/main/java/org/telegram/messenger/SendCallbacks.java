package org.telegram.messenger;

public class SendCallbacks {
}
