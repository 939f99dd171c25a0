package org.telegram.ui.Components;

/** Applies a toggled setting; run after the flag flips and before listeners hear of it. */
public interface UpdateAction extends Runnable {
}
