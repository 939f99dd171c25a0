package org.telegram.ui;

public class AnimatorUpdateListeners {
}
