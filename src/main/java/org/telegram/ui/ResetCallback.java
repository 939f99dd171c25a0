package org.telegram.ui;

public class ResetCallback {
}
