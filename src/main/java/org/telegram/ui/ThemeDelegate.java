package org.telegram.ui;

public class ThemeDelegate {
}
