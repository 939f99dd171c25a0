package org.telegram.ui.Components;

/** A screen that sent a message edit and hears how it went. */
public interface EditHost {
}
