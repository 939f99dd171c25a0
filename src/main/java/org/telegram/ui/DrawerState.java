package org.telegram.ui;

public class DrawerState {
}
