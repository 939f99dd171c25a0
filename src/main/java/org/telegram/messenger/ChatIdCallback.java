package org.telegram.messenger;

public interface ChatIdCallback {
}
