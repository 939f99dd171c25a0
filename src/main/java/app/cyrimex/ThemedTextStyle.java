/*
 * Recolours text at draw time, with styleKind choosing the recipe and the type that target is cast
 * to. That type is BlockEditor for 0, ThemeResourcesProvider for 1, h90 for 2, pg0 for 3,
 * WalletCardView2 for 4 and CardView for anything else. A target of another type throws
 * ClassCastException during drawing.
 */
package app.cyrimex;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.h90;
import org.telegram.ui.Components.pg0;
import org.telegram.ui.Wallet.WalletCardView2;
import org.telegram.ui.Wallet.CardView;
import org.telegram.ui.Wallet.ColorHsl;

public final class ThemedTextStyle extends CharacterStyle {
	public final int styleKind;
	public final Object target;

	public ThemedTextStyle(Object target, int styleKind) {
		this.styleKind = styleKind;
		this.target = target;
	}

	@Override
	public void updateDrawState(TextPaint pt) {
		switch (styleKind) {
			case 0: {
				int themeColor = Theme.w0(Theme.Ci, ((BlockEditor) target).resourcesProvider);
				int color1 = pt.getColor();
				// The paint's current colour passed through Theme.r1 with 0.55 is composited with
				// the theme colour passed through it with 0.4, so the result depends on the colour
				// the text already had.
				int color1WithAlpha = Theme.r1(0.55f, color1);
				int colorWithAlpha = Theme.r1(0.4f, themeColor);
				int result = Theme.compositeColors(color1WithAlpha, colorWithAlpha);
				pt.setColor(result);
				break;
			}
			case 1: {
				pt.setTypeface(AndroidUtilities.getBoldTypeface());
				// setColor also replaces alpha, so the paint's alpha is saved and restored to keep
				// any fading already applied.
				int alpha = pt.getAlpha();
				int themeColor = Theme.w0(Theme.n6, (ThemeResourcesProvider) target);
				pt.setColor(themeColor);
				pt.setAlpha(alpha);
				break;
			}
			case 2: {
				pt.setTypeface(AndroidUtilities.getBoldTypeface());
				int alpha = pt.getAlpha();
				((h90) target).getClass();
				int themeColor = Theme.getColor(Theme.n6);
				pt.setColor(themeColor);
				pt.setAlpha(alpha);
				break;
			}
			case 3: {
				int color1 = pt.getColor();
				int color1WithAlpha = Theme.r1(0.55f, color1);
				int colorWithAlpha = Theme.r1(0.4f, ((pg0) target).T);
				int result = Theme.compositeColors(color1WithAlpha, colorWithAlpha);
				pt.setColor(result);
				break;
			}
			case 4: {
				pt.setColor(((WalletCardView2) target).currentColor);
				break;
			}
			default: {
				int resolvedColor = -9577217;
				// Without stickerColors a fixed colour is used; with them, the array needs at
				// least nine entries, since index 8 is read.
				float[] hsl = ((CardView) target).stickerColors;
				if (hsl != null) {
					int firstColor = ColorHsl.stickerColor(-9577217, 0, hsl);
					int secondColor = ColorHsl.stickerColor(-9577217, 3, hsl);
					resolvedColor = i0.a_2.f(hsl[8], firstColor, secondColor);
				}
				pt.setColor(resolvedColor);
				break;
			}
		}
	}

	public ThemedTextStyle(pg0 target) {
		this.styleKind = 3;
		this.target = target;
	}
}
