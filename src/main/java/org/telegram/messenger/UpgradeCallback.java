package org.telegram.messenger;

/** Hears whether the user chose to upgrade a group before going on. */
public interface UpgradeCallback {
    void onUpgrade(boolean upgrade);
}
