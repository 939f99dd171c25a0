package org.telegram.ui;

public class VoipToggleHandler {
}
