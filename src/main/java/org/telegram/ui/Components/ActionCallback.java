package org.telegram.ui.Components;

/** Work a dialog or fragment task runs once it has started (or in place of its default start). */
public interface ActionCallback extends Runnable {
}
