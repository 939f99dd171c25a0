package org.telegram.messenger;

public interface FiveArgCallback {
}
