package org.telegram.ui;

public class LinkHandler {
}
