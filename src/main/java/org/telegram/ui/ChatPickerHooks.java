package org.telegram.ui;

public interface ChatPickerHooks {
}
