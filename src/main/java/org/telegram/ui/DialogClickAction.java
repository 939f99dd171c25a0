package org.telegram.ui;

public class DialogClickAction {
}
