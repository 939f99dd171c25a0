package org.telegram.ui;

public class LoadingStateCallback {
}
