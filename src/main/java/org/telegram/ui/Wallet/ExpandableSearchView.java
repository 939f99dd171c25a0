/*
 * Builds a header bar that switches between a leading view and a search field, with a round toggle
 * button at the right whose drawn icon changes with progress. setExpanded flips the expanded flag,
 * enables or clears the field, reports the change to toggleListener and animates progress between
 * 0 and 1. An AnimationUpdateDispatcher receives each frame, and AnimatorEndDispatcher mode 4 sets
 * the final visibilities and focus. onDraw paints the pill and icons from progress, onMeasure
 * sizes the leading view from two localized labels, and onDetachedFromWindow cancels any animation
 * and snaps every view to its end state.
 */
package org.telegram.ui.Wallet;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;

import anim.Interpolators;
import app.telemetry.LayoutParamsFactory;
import app.media.SearchTextWatcher;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ContextUtils;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.ColorPair;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.ActionBar.ThemeUtils;
import org.telegram.ui.Cells.CellBackground;
import org.telegram.ui.Components.BezierInterpolator;
import org.telegram.ui.Components.EditTextBoldCursor;

public final class ExpandableSearchView extends FrameLayout {
    public final ThemeResourcesProvider theme;
    public final EditTextBoldCursor searchField;
    public final View toggleButton;
    public final WalletFragmentCallback toggleListener;
    public final WalletFragmentCallback progressListener;
    public final RectF rect = new RectF();
    public final android.graphics.Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final View leadingView;
    /**
     * Current expand or collapse animator; null when idle, and set to null before cancel so the
     * end listener ignores the cancelled one.
     */
    public ValueAnimator animator;
    /**
     * Animated value, 0 when collapsed and 1 when expanded; onDraw reads it for the pill width and
     * the icon shapes.
     */
    public float progress;
    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set by hideKeyboard so a pending expand end does not refocus the field; each setExpanded
     * clears it.
     */
    public boolean suppressFocus;
    public boolean expanded;
    /**
     * Lower bound on drawing opacity in onDraw; at its default of 1 the bar draws fully opaque
     * whatever progress is.
     */
    public float baseProgress = 1f;

    public ExpandableSearchView(Context context, View leading, ThemeResourcesProvider theme, WalletFragmentCallback toggleListener, WalletFragmentCallback textListener, WalletFragmentCallback progressListener) {
        super(context);
        this.leadingView = leading;
        this.theme = theme;
        this.toggleListener = toggleListener;
        this.progressListener = progressListener;
        // FrameLayout skips onDraw by default; this enables the custom drawing.
        this.setWillNotDraw(false);
        this.addView(leading, LayoutParamsFactory.createFrame(ViewGroup.LayoutParams.WRAP_CONTENT, 40, 0x33));
        EditTextBoldCursor _searchField = this.searchField = new EditTextBoldCursor(context);
        _searchField.setSingleLine(true);
        _searchField.setTextSize(15);
        ThemeUtils.setTextColor(_searchField, Theme.KEY_SEARCH_TEXT, theme);
        ThemeUtils.setHintTextColor(_searchField, Theme.KEY_SEARCH_HINT, theme);
        ThemeUtils.bindCursorColor(_searchField, 30, Theme.KEY_SEARCH_TEXT, theme);
        _searchField.setHint(LocaleController.getString(2131742959, null));
        _searchField.setBackground(null);
        _searchField.setPadding(0, 0, 0, 0);
        _searchField.setGravity(0x10);
        _searchField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Hidden and disabled at first, matching the collapsed state that expanded starts in.
        _searchField.setVisibility(View.INVISIBLE);
        _searchField.setEnabled(false);
        _searchField.setOnEditorActionListener(new EditorActionHandler(this, 0));
        _searchField.addTextChangedListener(new SearchTextWatcher(textListener, 25));
        // Margins of 40 and 44 keep the field clear of the left edge and of the 40-wide toggle
        // button at the right.
        this.addView(_searchField, LayoutParamsFactory.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, 40, Gravity.TOP, 40, 0, 44, 0));
        View _toggleButton = this.toggleButton = new View(context);
        _toggleButton.setContentDescription(LocaleController.getString(2131745836, null));
        CellBackground bkg = Theme.createSelectorDrawable(Theme.getColor(Theme.KEY_LIST_SELECTOR, theme), 1, -1);
        ColorPair colors = ThemeUtils.keyOf(Theme.KEY_LIST_SELECTOR);
        _toggleButton.setBackground(bkg);
        ThemeUtils.bindBackground(_toggleButton, bkg, null, colors, theme);
        _toggleButton.setOnClickListener(new OptionClickListener(this, 5));
        this.addView(_toggleButton, LayoutParamsFactory.createFrame(40, 40, Gravity.TOP | Gravity.RIGHT));
    }

    // Smoothstep of value mapped from [start, end] into [0, 1].
    public static float easeProgress(float start, float end, float value) {
        // Clamps the fraction to [0, 1], and start must differ from end; for example start 0.08,
        // end 0.85 and value 0.465 give a fraction of 0.5.
        float _progress = Math.max(0f, Math.min(1f, (value - start) / (end - start)));
        return Interpolators.cubic(_progress, 2f, 3f, _progress * _progress);
    }

    public final void hideKeyboard() {
        // Does nothing while collapsed; when expanded, suppressFocus is set first so the end
        // listener will not reopen the keyboard.
        if (!expanded) {
            return;
        }
        suppressFocus = true;
        AndroidUtilities.hideKeyboard(searchField);
        searchField.clearFocus();
    }

    @Override
    public final void onDetachedFromWindow() {
        // The field is nulled before cancel, so the end listener's identity check skips its
        // visibility and focus work.
        ValueAnimator a = this.animator;
        if (a != null) {
            this.animator = null;
            a.cancel();
        }
        // No animation will finish this time, so every view snaps to the end state of expanded and
        // that final progress is reported.
        progress = expanded ? 1f : 0f;
        progressListener.onResult(progress);
        float leadingAlpha = expanded ? 0f : 1f;
        leadingView.setAlpha(leadingAlpha);
        // When expanded, the leading view stays transparent, slightly shrunk and invisible; when
        // collapsed, it is fully restored.
        leadingView.setScaleX(expanded ? 0.94f : 1f);
        leadingView.setVisibility(expanded ? View.INVISIBLE : View.VISIBLE);
        float fieldAlpha = expanded ? 1f : 0f;
        searchField.setAlpha(fieldAlpha);
        searchField.setTranslationX(0f);
        searchField.setVisibility(expanded ? View.VISIBLE : View.INVISIBLE);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sets the opacity of the whole drawing; below 1 it draws into an alpha layer scaled about
        // the button center, so open 0.5 gives alpha 128 and scale 0.9.
        float open = Math.max(baseProgress, progress);
        // Nothing is drawn when both baseProgress and progress are zero or below.
        if (open <= 0f) {
            return;
        }
        boolean restore = false;
        if (open < 1f) {
            int alpha = Math.round(255f * open);
            canvas.saveLayerAlpha(0f, 0f, getWidth(), getHeight(), alpha);
            restore = true;
            float s = 0.8f + 0.2f * open;
            float buttonSize = (float) AndroidUtilities.dp(40f);
            float cx = (float) getWidth() - (buttonSize / 2f);
            float cy = buttonSize / 2f;
            canvas.scale(s, s, cx, cy);
        }
        float buttonSize = (float) AndroidUtilities.dp(40f);
        float cx = (float) getWidth() - (buttonSize / 2f);
        float cy = buttonSize / 2f;
        android.graphics.Paint _paint = this.paint;
        _paint.setStyle(android.graphics.Paint.Style.FILL);
        _paint.setColor(Theme.getColor(Theme.KEY_SEARCH_BACKGROUND, this.theme));
        // Left edge of the pill: at progress 0 it is width minus buttonSize, a circle behind the
        // button; at progress 1 it is 0, spanning the full width.
        float pillWidth = ((float) getWidth() - buttonSize) * (1f - progress);
        rect.set(pillWidth, 0f, (float) getWidth(), buttonSize);
        canvas.drawRoundRect(rect, buttonSize / 2f, buttonSize / 2f, _paint);
        _paint.setColor(Theme.getColor(Theme.KEY_SEARCH_TEXT, this.theme));
        _paint.setStyle(android.graphics.Paint.Style.STROKE);
        _paint.setStrokeWidth((float) AndroidUtilities.dp(1.9f));
        _paint.setStrokeCap(Paint.Cap.ROUND);
        // circleDraw rises from 0 to 1 as progress passes 0.08 to 0.85, shrinking the magnifier
        // circle.
        float circleDraw = ExpandableSearchView.easeProgress(0.08f, 0.85f, progress);
        float openDraw = progress;
        float radius = (float) AndroidUtilities.dp(6f);
        float circleRadius = radius * (1f - circleDraw);
        // Skips circles smaller than 0.3 px radius, which would not be visible.
        if (circleRadius > 0.3f) {
            canvas.drawCircle(cx - (float) AndroidUtilities.dp(1.5f) * (1f - circleDraw), cy - (float) AndroidUtilities.dp(1.5f) * (1f - circleDraw), circleRadius, _paint);
        }
        // At circleDraw 1 the handle runs from -5 dp to +5 dp through the center, and the second
        // line crosses it, forming an X.
        float handleStart = (float) AndroidUtilities.dp(2.6f) * (1f - circleDraw) - (float) AndroidUtilities.dp(5f) * circleDraw;
        float handleEnd = (float) AndroidUtilities.dp(6.5f) * (1f - circleDraw) + (float) AndroidUtilities.dp(5f) * circleDraw;
        canvas.drawLine(cx + handleStart, cy + handleStart, cx + handleEnd, cy + handleEnd, _paint);
        float plusScale = (float) AndroidUtilities.dp(5f) * circleDraw;
        // Skips the crossing line while it is shorter than 0.3 px.
        if (plusScale > 0.3f) {
            canvas.drawLine(cx + plusScale, cy - plusScale, cx - plusScale, cy + plusScale, _paint);
        }
        // A second magnifier, a circle with a handle, fades in as progress goes from 0.3 to 0.9,
        // and its x position reaches 22 dp from the left at progress 1.
        float crossDraw = ExpandableSearchView.easeProgress(0.3f, 0.9f, openDraw);
        _paint.setAlpha(Math.round(255f * crossDraw));
        float crossOffset = (float) AndroidUtilities.dp(22f) + (float) ContextUtils.widthMinusDp(80f, getWidth(), 0) * (1f - openDraw);
        float crossSize = (float) AndroidUtilities.dp(5f);
        canvas.drawCircle(crossOffset - (float) AndroidUtilities.dp(1f), cy - (float) AndroidUtilities.dp(1f), crossSize, _paint);
        canvas.drawLine(crossOffset + (float) AndroidUtilities.dp(3f), cy + (float) AndroidUtilities.dp(3f), crossOffset + (float) AndroidUtilities.dp(7f), cy + (float) AndroidUtilities.dp(7f), _paint);
        // The shared paint keeps its alpha, so it is reset for the next frame.
        _paint.setAlpha(255);
        if (restore) {
            canvas.restore();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes the leading view as both bold labels plus 62 dp, capped at width minus 48 dp, and
        // centers it unless it would enter that right zone. With 48 dp as 48 px, width 400 and w
        // 200 give margin 100 (centered); w 340 gives min(30, 12) = 12.
        float textSize = (float) AndroidUtilities.dp(14f);
        android.graphics.Paint _textPaint = this.textPaint;
        _textPaint.setTextSize(textSize);
        _textPaint.setTypeface(AndroidUtilities.getBoldTypeface());
        String startLabel = LocaleController.getString(2131742915, null);
        String endLabel = LocaleController.getString(2131743103, null);
        int hint = (int) Math.ceil(_textPaint.measureText(startLabel));
        int w = AndroidUtilities.dp(62f) + hint + (int) Math.ceil(_textPaint.measureText(endLabel));
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        w = Math.min(w, Math.max(0, width - AndroidUtilities.dp(48f)));
        // The params change before super.onMeasure, so the children measure with the new width and
        // margin in this same pass.
        android.widget.FrameLayout.LayoutParams lp = (android.widget.FrameLayout.LayoutParams) leadingView.getLayoutParams();
        lp.width = w;
        lp.leftMargin = Math.max(0, Math.min((width - w) / 2, width - AndroidUtilities.dp(48f) - w));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final void setExpanded(boolean value) {
        // Calls with the current value return at once, so no animation restarts.
        if (this.expanded == value) {
            return;
        }
        this.expanded = value;
        this.suppressFocus = false;
        ValueAnimator a = this.animator;
        if (a != null) {
            // Nulled before cancel so the old animator's end call fails the identity check.
            this.animator = null;
            a.cancel();
        }
        EditTextBoldCursor _searchField = this.searchField;
        _searchField.setEnabled(value);
        // Both views are made visible for the transition; the end listener hides whichever one the
        // final state does not show.
        _searchField.setVisibility(View.VISIBLE);
        String label = LocaleController.getString(value ? 2131752041 : 2131745836, null);
        toggleButton.setContentDescription(label);
        // Collapsing hides the keyboard and empties the field before the animation starts.
        if (!value) {
            AndroidUtilities.hideKeyboard(_searchField);
            _searchField.clearFocus();
            _searchField.setText("");
        }
        toggleListener.onResult(value);
        // Starting from the current progress lets a reversal mid-animation continue from where it
        // stands.
        float from = progress;
        float to = value ? 1f : 0f;
        this.animator = ValueAnimator.ofFloat(from, to);
        // Expanding takes 380 ms and collapsing takes 300 ms.
        animator.setDuration(value ? (long) 380 : (long) 300);
        animator.setInterpolator(BezierInterpolator.DEFAULT);
        leadingView.setVisibility(View.VISIBLE);
        animator.addUpdateListener(new AnimationUpdateDispatcher(this, 7));
        animator.addListener(new AnimatorEndDispatcher(this, 4));
        animator.start();
    }
}
