package org.telegram.ui.Components;

/** Work handed to a holder to run later (MultiTypeHolder.runAction). */
public interface PendingAction extends Runnable {
}
