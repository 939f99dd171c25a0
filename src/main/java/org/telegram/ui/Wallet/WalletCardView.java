package org.telegram.ui.Wallet;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.dispatch.ProgressView;
import app.qrcode.QrCodeGenerator;
import app.telemetry.LayoutParamsFactory;
import layout.PressEffects;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ContextUtils;
import org.telegram.messenger.DialogState;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.PowerSaveMode;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.CellAnimator;
import org.telegram.ui.Components.BezierInterpolator;

import ru.koddela.telegram.demo.R;

/** Card with a front side (QR code, address copy button) and a back side (address text, done button), turned over by {@link #flip(boolean)}. */
public final class WalletCardView extends FrameLayout
{
	public final TextView addressView;
	public final TextView doneView;
	public final FrameLayout frontLayer;
	public final FrameLayout backLayer;
	public final FrameLayout qrContainer;

	/**
	 * A new animator is created for each accepted flip.
	 */
	public ValueAnimator flipAnimator;
	/**
	 * Set by flip. While it is true, further flip calls return without effect.
	 */
	public boolean animating;
	/**
	 * Side requested by the last accepted flip: true means the back.
	 */
	public boolean flipped;

	public ReceiveCallback listener;

	public WalletCardView(Context context, String address) {
		super(context);

		// Added first, so FrameLayout draws it beneath every later layer.
		AddressBackgroundView confetti = new AddressBackgroundView(context, address);
		addView(confetti, LayoutParamsFactory.createFrame(MATCH_PARENT, MATCH_PARENT, Gravity.CENTER));

		frontLayer = new FrameLayout(context);
		frontLayer.setBackground(Theme.createRoundRectDrawable(AndroidUtilities.dp(20), -1));
		// A large camera distance limits perspective distortion while the layer rotates around Y.
		frontLayer.setCameraDistance(AndroidUtilities.dp(8000));
		// 212 × 244 box, 22 down from the top, centered horizontally.
		addView(frontLayer, LayoutParamsFactory.createFrameWithMargins(212, 244,
				Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 22, 0, 0));

		qrContainer = new FrameLayout(context);
		frontLayer.addView(qrContainer, LayoutParamsFactory.createFrameSized(MATCH_PARENT, MATCH_PARENT));

		FrameLayout qrOuterLayer = new FrameLayout(context);
		qrContainer.addView(qrOuterLayer, LayoutParamsFactory.createFrameWithMargins(164, 164,
				Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 24, 0, 0));

		//render and inflate qr-code
		String url = "ton://transfer/".concat(address);
		// Renders the code at 768 px.
		int tile = 256 * 3;
		// Error correction level H lets the code stay readable with a logo covering its center.
		// The result may be null, which is checked below.
		var empty = QrCodeGenerator.render(url, tile, com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.H, 1.0f, new ColorDrawable(Color.TRANSPARENT));
		ProgressView qr = new ProgressView(context, empty);
		qrOuterLayer.addView(qr, LayoutParamsFactory.createFrameSized(MATCH_PARENT, MATCH_PARENT));

		// Fraction of the QR image taken by the logo area, or 0 when rendering returned null, in
		// which case no logo is added. Example: logoSize 150 over imageSize 768 gives about 0.195.
		float qrRatio = empty == null ? 0 : (float) empty.logoSize / empty.imageSize;
		if (qrRatio > 0) {
			ActivityManager am;
			// the animated logo needs OpenGL ES 3.0
			if (DialogState.getPerformanceClass() != 0 && !PowerSaveMode.isEnabled()
					&& (am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)) != null
					&& am.getDeviceConfigurationInfo().reqGlEsVersion >= 0x30000) {
				// The animated logo is 1.35 times the static one. With a ratio of 0.2, it is
				// round(0.2 × 164 × 1.35) = 44 against round(0.2 × 164) = 33 for the image, in the
				// same units as the 164 QR box.
				int uv = Math.round(qrRatio * 164 * 1.35f);
				SpinLogoView logo = new SpinLogoView(context);
				qrOuterLayer.addView(logo, LayoutParamsFactory.createFrame(uv, uv, Gravity.CENTER));
			}
			else {
				ImageView logo = new ImageView(context);
				logo.setScaleType(ImageView.ScaleType.FIT_XY);
				logo.setImageResource(R.drawable.mini_gram_72);
				int pv = Math.round(qrRatio * 164);
				qrOuterLayer.addView(logo, LayoutParamsFactory.createFrame(pv, pv, Gravity.CENTER));
			}
		}

		//address copy button
		addressView = new TextView(context);
		addressView.setText(LocaleController.getString(R.string.your_address, null));
		addressView.setTextColor(0xff129EEA);
		addressView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		addressView.setGravity(Gravity.CENTER);
		addressView.setCompoundDrawablePadding(AndroidUtilities.dp(4));
		addressView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
		addressView.setPadding(AndroidUtilities.dp(10), 0, AndroidUtilities.dp(12), 0);
		int radius = AndroidUtilities.dp(18);
		addressView.setBackground(Theme.createRoundSelectorDrawable(radius, radius, radius, radius, 0xfff0f9fe, 0xffe2f3fc, 0xffe2f3fc));
		Drawable copy = ContextUtils.getDrawable(context, R.drawable.wallet_copy);
		copy.setColorFilter(new PorterDuffColorFilter(0xff129EEA, PorterDuff.Mode.SRC_IN));
		// Bounds are required because setCompoundDrawables draws with the drawable's own bounds
		// and does not use its intrinsic size.
		copy.setBounds(0, 0, AndroidUtilities.dp(14), AndroidUtilities.dp(14));
		addressView.setCompoundDrawables(copy, null, null, null);
		PressEffects.addPressEffect(addressView);

		// Placed 202 from the top, below the QR box, which ends at 24 + 164 = 188.
		qrContainer.addView(addressView, LayoutParamsFactory.createFrameWithMargins(WRAP_CONTENT, 28,
				Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 202, 0, 0));
		
		//back layer
		backLayer = new FrameLayout(context);
		backLayer.setVisibility(INVISIBLE);
		// Pre-rotated by 180°, so that once frontLayer turns to 180° the two rotations cancel and
		// the back reads the right way round.
		backLayer.setRotationY(180);
		// Added as a child of frontLayer so it turns together with the front.
		frontLayer.addView(backLayer, LayoutParamsFactory.createFrameSized(MATCH_PARENT, MATCH_PARENT));

		//address string
		TextView details = new TextView(context);
		//split address into 4-character groups, three groups per line
		//strip spaces
		address = address.replace(" ", "");
		SpannableStringBuilder styled = new SpannableStringBuilder();
		int chunk = 4;
		int pos = 0;
		// Example: "ABCDEFGHIJ" becomes "ABCD EFGH IJ", with EFGH grey. A 48-character address
		// gives 12 groups, with newlines before groups 3, 6 and 9, which makes four lines and fits
		// setMaxLines(4).
		for (int n = 0; pos < address.length(); n++) {
			if (n > 0){
				char sep = ' ';
				//wrap to next line at every 3rd group
				if (n % 3 == 0) {
					sep = '\n';
				}
				styled.append(sep);
			}
			int start = styled.length();
			// The last group is shorter when the length is not a multiple of 4.
			int end = Math.min(pos + chunk, address.length());
			styled.append(address, pos, end);
			// every odd group is grey
			if ((n & 1) != 0) {
				styled.setSpan(new ForegroundColorSpan(0xff8e8e93), start, styled.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			pos += chunk;
		}
		details.setText(styled);
		details.setTextColor(0xff000000);
		details.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		details.setTypeface(WalletHomeFragment.getMonoTypeface(context));
		details.setGravity(Gravity.CENTER);
		details.setIncludeFontPadding(false);
		details.setMaxLines(4);
		details.setLineSpacing(0, 1);

		//status text
		TextView loading = CellAnimator.addAndCreateTextView(backLayer, details, LayoutParamsFactory.createFrameWithMargins(MATCH_PARENT, 112,
					Gravity.TOP | Gravity.FILL_HORIZONTAL, 8, 32, 8, 0), context);
		loading.setText(LocaleController.getString(R.string.monitoring, null));
		loading.setTextColor(0xff129EEA);
		loading.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		loading.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
		loading.setGravity(Gravity.CENTER);
		loading.setCompoundDrawablePadding(AndroidUtilities.dp(3));
		
		// Mutated before tinting, so the shared check-mark drawable keeps its own color elsewhere.
		Drawable src = context.getResources().getDrawable(R.drawable.msg_text_check).mutate();
		src.setColorFilter(new PorterDuffColorFilter(0xff129EEA, PorterDuff.Mode.SRC_IN));
		// Sized to 16 × 16, since setCompoundDrawables relies on these bounds.
		src.setBounds(0, 0, AndroidUtilities.dp(16), AndroidUtilities.dp(16));
		loading.setCompoundDrawables(src, null, null, null);

		//done button
		doneView = CellAnimator.addAndCreateTextView(backLayer, loading, LayoutParamsFactory.createFrameWithMargins(WRAP_CONTENT, 28,
					Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 149, 0, 0), context);
		doneView.setText(LocaleController.getString(R.string.done, null));
		doneView.setTextColor(0xff129EEA);
		doneView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		doneView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
		doneView.setGravity(Gravity.CENTER);
		doneView.setPadding(AndroidUtilities.dp(12), 0, AndroidUtilities.dp(12), 0);
		radius = AndroidUtilities.dp(18);
		doneView.setBackground(Theme.createRoundSelectorDrawable(radius, radius, radius, radius, 0xfff0f9fe, 0xffe2f3fc, 0xffe2f3fc));
		PressEffects.addPressEffect(doneView);
		backLayer.addView(doneView, LayoutParamsFactory.createFrameWithMargins(WRAP_CONTENT, 28,
					Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 202, 0, 0));

		// The QR area and the address button share one dispatcher, so both taps trigger the same
		// action 0.
		ClickDispatcher dispatch = new ClickDispatcher(this, 0);
		qrOuterLayer.setOnClickListener(dispatch);
		addressView.setOnClickListener(dispatch);
		doneView.setOnClickListener(new ClickDispatcher(this, 1));
	}

	/**
	 * Ignored when the card already shows the requested side or a flip is running. Example:
	 * flip(true) from rest animates rotationY from 0 to 180 over 420 ms, and flip(false) then
	 * returns it to 0.
	 */
	public final void flip(boolean showBack) {
		if (flipped == showBack || animating) return;
		animating = true;
		flipped = showBack;
		// A hardware layer lets each rotation frame be composited without redrawing the layer's
		// children.
		frontLayer.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		// Starts from the current rotation, not from a fixed 0 or 180.
		flipAnimator = ValueAnimator.ofFloat(frontLayer.getRotationY(), flipped ? 180f : 0f);
		flipAnimator.setDuration(420);
		flipAnimator.setInterpolator(BezierInterpolator.STANDARD);
		flipAnimator.addUpdateListener(new AnimationUpdateDispatcher(this, 2));
		flipAnimator.addListener(new AnimatorEndDispatcher(this, 1));
		flipAnimator.start();
	}
}
