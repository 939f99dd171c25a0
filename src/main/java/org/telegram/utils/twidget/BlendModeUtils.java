/*
 * Maps an integer code to an android BlendMode through a fixed lookup table and sets the result on
 * a Paint.
 */
package org.telegram.utils.twidget;

import android.graphics.BlendMode;
import android.graphics.Paint;

import org.telegram.messenger.ExtraBlendModes;
import org.telegram.ui.BlendModesCommon;
import org.telegram.ui.Components.ComponentBlendModes;

import app.gifts.ui.GiftBlendModes;
import app.stickers.MultiCallback;

public abstract class BlendModeUtils {

    /**
     * A code is its position in this 26-entry table, so inserting or reordering entries changes
     * the mode that every existing code selects.
     */
    public static final BlendMode[] blendModes = {
            BlendModesCommon.defaultMode(),
            MultiCallback.srcInBlendMode(),
            BlendMode.SRC_OUT,
            BlendMode.SRC_ATOP,
            BlendMode.DST_OVER,
            ComponentBlendModes.defaultMode(),
            BlendMode.DST_OUT,
            BlendMode.DST_ATOP,
            GiftBlendModes.plusMode(),
            BlendMode.SRC,
            BlendMode.XOR,
            BlendMode.MULTIPLY,
            GiftBlendModes.screenMode(),
            GiftBlendModes.overlayMode(),
            BlendMode.DARKEN,
            BlendMode.LIGHTEN,
            GiftBlendModes.colorDodgeMode(),
            GiftBlendModes.colorBurnMode(),
            BlendMode.HARD_LIGHT,
            ExtraBlendModes.defaultMode(),
            BlendMode.DIFFERENCE,
            BlendMode.EXCLUSION,
            BlendMode.HUE,
            BlendMode.SATURATION,
            BlendMode.COLOR,
            BlendMode.LUMINOSITY
    };

    // Index 0 and out-of-range indices clear the blend mode.
    public static void applyBlendMode(int mode, Paint paint) {
         // The bounds check keeps the lookup inside the table: mode 10 gives BlendMode.XOR, while
         // mode 26 or -5 gives null, so the entry at position 0 is never passed to the Paint.
         BlendMode blendMode = mode > 0 && mode < blendModes.length ? blendModes[mode] : null;
         paint.setBlendMode(blendMode);
    }
}
