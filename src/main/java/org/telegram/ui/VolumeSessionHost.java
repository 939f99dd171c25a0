package org.telegram.ui;

public class VolumeSessionHost {
}
