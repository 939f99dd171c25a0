package org.telegram.ui;

public class WallpaperSearchAdapter {
}
