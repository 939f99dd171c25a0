package org.telegram.ui;

/** The screen a background task runs for. */
public class ActionHost {
}
