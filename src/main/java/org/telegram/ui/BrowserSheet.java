package org.telegram.ui;

public class BrowserSheet {
}
