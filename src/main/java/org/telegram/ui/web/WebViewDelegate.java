package org.telegram.ui.web;

public class WebViewDelegate {
}
