package org.telegram.ui.Components.voip;

/** Receives a text a call screen posts back later (a status line, a typed code). */
public interface CallTarget {
    void handle(String text);
}
