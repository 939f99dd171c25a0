package org.telegram.ui.Components;

/** A piece of work handed to a host that runs it. */
public interface RunnableTask extends Runnable {
}
