package org.telegram.ui;

public class SecretMediaViewer {
}
