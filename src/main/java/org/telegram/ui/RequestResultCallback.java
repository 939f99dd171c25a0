package org.telegram.ui;

public class RequestResultCallback {
}
