package org.telegram.messenger;

public class PopupView {
}
