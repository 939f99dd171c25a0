package org.telegram.ui;

public class BlendModesCommon {
}
