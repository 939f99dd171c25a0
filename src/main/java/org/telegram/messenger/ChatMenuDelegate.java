package org.telegram.messenger;

public interface ChatMenuDelegate {
}
