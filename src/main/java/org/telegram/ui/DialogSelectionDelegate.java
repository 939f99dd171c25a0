package org.telegram.ui;

public interface DialogSelectionDelegate {
}
