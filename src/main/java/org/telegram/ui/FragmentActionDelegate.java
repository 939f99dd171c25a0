package org.telegram.ui;

/** What a reactions strip asks of the fragment it is shown in. */
public interface FragmentActionDelegate {
    /** The fragment's state changed: update it a moment later. */
    void scheduleUpdate();

    /** The strip is gone: let the fragment go on a moment later. */
    void release();

    /** Shows what a tap and a long press on a reaction do. */
    void showHelpDialog();
}
