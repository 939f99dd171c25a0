package org.telegram.ui.Components;

/** Starts the widget engine (the sandbox process) when a widget first needs it. */
public interface WidgetStarter {
    void start();
}
