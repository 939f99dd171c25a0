package org.telegram.ui;

public class StickerAnimator {
}
