package org.telegram.messenger;

public class ForwardCallback {
}
