package org.telegram.ui.Wallet;

/** Receives a tap on a tab of a SegmentedTabLayout. */
public interface PngChunks {
    void onTabSelected(int index);
}
