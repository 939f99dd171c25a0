/*
 * Static accessors for fixed android.graphics.BlendMode constants used by pattern layers;
 * BlendMode needs API level 29 or later.
 */
package app.gifts.ui;

import android.graphics.BlendMode;

/** Blend modes of gift pattern layers. */
public final class GiftBlendModes {

    public static BlendMode plusMode() {
        return BlendMode.PLUS;
    }

    public static BlendMode screenMode() {
        return BlendMode.SCREEN;
    }

    public static BlendMode overlayMode() {
        return BlendMode.OVERLAY;
    }

    public static BlendMode colorDodgeMode() {
        return BlendMode.COLOR_DODGE;
    }

    public static BlendMode colorBurnMode() {
        return BlendMode.COLOR_BURN;
    }
}
