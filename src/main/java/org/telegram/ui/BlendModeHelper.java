package org.telegram.ui;

public class BlendModeHelper {
}
