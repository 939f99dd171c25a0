package org.telegram.ui;

public class SearchCallback {
}
