package org.telegram.messenger;

public interface ValueCallback {
}
