package org.telegram.ui;

public class ResaleBuyCallback {
}
