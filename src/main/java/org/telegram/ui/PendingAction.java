package org.telegram.ui;

public class PendingAction {
}
