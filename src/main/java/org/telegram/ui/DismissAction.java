package org.telegram.ui;

public class DismissAction {
}
