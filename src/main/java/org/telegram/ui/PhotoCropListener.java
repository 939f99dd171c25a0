package org.telegram.ui;

public class PhotoCropListener {
}
