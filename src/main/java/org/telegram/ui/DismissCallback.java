package org.telegram.ui;

public class DismissCallback {
}
