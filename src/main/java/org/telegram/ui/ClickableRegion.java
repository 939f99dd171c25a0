package org.telegram.ui;

public class ClickableRegion {
}
