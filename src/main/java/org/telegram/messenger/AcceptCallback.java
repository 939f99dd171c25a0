package org.telegram.messenger;

public class AcceptCallback {
}
