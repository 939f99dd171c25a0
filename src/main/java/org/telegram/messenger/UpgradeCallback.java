package org.telegram.messenger;

public interface UpgradeCallback {
}
