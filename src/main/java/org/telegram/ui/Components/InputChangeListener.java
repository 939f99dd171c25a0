package org.telegram.ui.Components;

/** Hears that the text of an InputField changed. */
public interface InputChangeListener {
    void onTextChanged();
}
