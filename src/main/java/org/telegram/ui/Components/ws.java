package org.telegram.ui.Components;

/** Hears the text typed into a one-line prompt. */
public interface ws {
    void a(String text);
}
