package org.telegram.ui;

public class ProfileScreen {
}
