package org.telegram.ui;

public class PhotoViewer {
}
