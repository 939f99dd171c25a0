package org.telegram.messenger;

public interface TaskCallback {
}
