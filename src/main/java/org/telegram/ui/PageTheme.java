package org.telegram.ui;

public class PageTheme {
}
