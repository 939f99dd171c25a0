package org.telegram.messenger;

public interface StateObserver {
}
