package org.telegram.messenger;

public interface UiCallback {
}
