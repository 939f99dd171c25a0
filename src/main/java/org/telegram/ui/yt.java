package org.telegram.ui;

public class yt {
}
