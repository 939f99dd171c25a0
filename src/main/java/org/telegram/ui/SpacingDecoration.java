package org.telegram.ui;

public class SpacingDecoration {
}
