package org.telegram.ui;

public interface ViewLifecycle {
}
