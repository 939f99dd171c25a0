/*
 * Renders a block quote in a rich message that can be folded to about three lines and unfolded by
 * a tap. getHeight caps the height while collapsed. draw clips the text, fades its lower edge
 * while expandProgress is above zero, and draws an arrow turned by expandProgress. onTouch either
 * passes a gesture to the quote's content or treats it as a tap that flips collapsed and makes the
 * owning layout refresh, relayout and redraw. A PressAnimator, made on the first own tap once the
 * owner has a view, scales the whole drawing through getScale.
 */
package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

import drawables.DrawableUtils;
import app.ui2.EngineConnection;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.Cells.CellHolder;
import org.telegram.ui.Cells.CellView;
import org.telegram.ui.Components.PressAnimator;

public final class CollapsibleBlockquote extends TextBlockItem {

	public PressAnimator pressAnimator;
	public boolean collapsed;
	/**
	 * Collapsed state as of the last resetAnimationState; it starts equal to the block's flag.
	 */
	public boolean lastCollapsed;
	/**
	 * True while a gesture the content took on ACTION_DOWN is still running; onTouch then forwards
	 * every event to the content.
	 */
	public boolean childTouching;
	/**
	 * Set when the quote itself took ACTION_DOWN, and cleared on cancel or when the tap fires on
	 * up.
	 */
	public boolean pendingTap;
	/**
	 * At zero there is no edge fade and the arrow is turned 180 degrees.
	 */
	public float expandProgress;
	public int lastArrowColor;
	public EngineConnection fadeGradient;
	public final Drawable arrowDrawable = ContextUtils.getDrawable(ApplicationLoader.applicationContext, ru.koddela.telegram.demo.R.drawable.arrow_more);
	public int totalHeight;

	public CollapsibleBlockquote(RichMessageLayout layout, Rect bounds, int maxLines, TL_iv.pageBlockBlockquote block, SpannableStringBuilder text) {
		super(layout, bounds, maxLines, text);
		collapsed = lastCollapsed = block.collapsed;
	}

	@Override
	public final int getHeight() {
		if (collapsed) {
			// collapsed quotes show at most three lines
			Rect bounds = padding;
			float top = bounds.top + topPadding;
			// Three lines at 1.4 times the text size plus the padding, never more than the full
			// height: 16px text with 12px on top and 8px below gives 67.2 + 20 = 87.2, cast to 87.
			return (int)Math.min(textLayout.layout.getPaint().getTextSize() * 1.4f * 3.0f + top + bounds.bottom, super.getHeight());
		} else {
			return super.getHeight();
		}
	}
	
	@Override
	public final void draw(Canvas canvas) {
		final float scale = getScale();
		final int w = maxWidth;
		if (scale != 1) {
			canvas.save();
			// Scaling pivots on the item's centre, using the possibly capped height.
			canvas.scale(scale, scale, w / 2.0f, getHeight() / 2.0f);
		}
		boolean clip = expandProgress > 0;
		final int totalH = totalHeight;
		int h = totalH - padding.bottom - bottomPadding;
		canvas.save();
		canvas.clipRect(0, 0, w, h);
		if (clip) {
			// The offscreen layer makes the edge fade blend only with this quote's text; the first
			// restore pops it before the clip save is popped.
			canvas.saveLayer(0,0,w,h, null);
		}
		super.draw(canvas);
		if (clip) {
			if (fadeGradient == null) {
				fadeGradient = new EngineConnection(29);
			}
			RectF rect = AndroidUtilities.rectTmp;
			// The fade band is 24dp tall and ends one pixel below the clip edge.
			rect.set(0,h - AndroidUtilities.dp(24.0F),w,h + 1);
			fadeGradient.drawEdgeFade(canvas, rect, 3, expandProgress);
			canvas.restore();
		}
		canvas.restore();
		final RichMessageLayout rich = owner;
		final int arrowFrom = 0, arrowTo = 180;
		int color = rich.selectionHelper.getColor();
		final Drawable arrowDrawable = this.arrowDrawable;
		// The color filter is rebuilt only when the selection color changes.
		if (color != lastArrowColor) {
			arrowDrawable.setColorFilter(new PorterDuffColorFilter(lastArrowColor = rich.selectionHelper.getColor(), PorterDuff.Mode.SRC_IN));
		}
		int arrowW = rich.contentWidth - AndroidUtilities.dp(24.0F);
		int arrowH = h - AndroidUtilities.dp(16.0F) - AndroidUtilities.dp(2.0F);
		// The 16dp arrow box sits 24dp in from the content width and at h - 10dp (8dp added, 16dp
		// and 2dp taken off).
		int arrowX = arrowW, arrowY = AndroidUtilities.dp(8.0F) + arrowH;
		DrawableUtils.setBounds(arrowDrawable,
			arrowX,
			arrowY,
			AndroidUtilities.dp(16.0F),
			AndroidUtilities.dp(16.0F),
			Gravity.CENTER);
		canvas.save();
		final float pivotX = arrowDrawable.getBounds().exactCenterX(), pivotY = arrowDrawable.getBounds().exactCenterY();
		// lerp runs from 180 to 0, so progress 0 gives 180 degrees, 0.5 gives 90 and 1 gives 0.
		canvas.rotate(AndroidUtilities.lerp(arrowTo, arrowFrom, expandProgress), pivotX, pivotY);
		arrowDrawable.draw(canvas);
		canvas.restore();
		if (scale != 1) {
			canvas.restore();
		}
	}

	@Override
	public final boolean onTouch(MotionEvent event) {
		final int action = event.getActionMasked();
		// a gesture taken by the quote's own content stays there until it ends
		if (childTouching) {
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				childTouching = false;
			}
			return super.onTouch(event);
		}
		final RichMessageLayout rich = owner;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// The content sees ACTION_DOWN first, and the quote starts its own tap only if the
			// content declines. The down is consumed either way.
			if (!(childTouching = super.onTouch(event))) {
				pendingTap = true;
				if (pressAnimator == null) {
					View view = rich.attachedView;
					if (view != null) {
						pressAnimator = new PressAnimator(view);
					}
				}
				if (pressAnimator != null) {
					pressAnimator.setPressed(true);
				}
				return true;
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			pendingTap = false;
			if (pressAnimator != null) {
				pressAnimator.setPressed(false);
			}
			// This is false here, because pendingTap was just cleared.
			return pendingTap;
		case MotionEvent.ACTION_UP:
			// An up with no pending tap, such as one after a cancel, is left unhandled.
			if (!pendingTap) return false;
			pendingTap = false;
			if (pressAnimator != null) {
				pressAnimator.setPressed(false);
			}
			final View attachedView = rich.attachedView;
			if (attachedView != null) {
				attachedView.playSoundEffect(SoundEffectConstants.CLICK);
			}
			// a tap on the quote toggles its collapsed state
			rich.refreshItems();
			// getHeight depends on collapsed, so the view is asked to relayout and redraw after
			// the flip.
			this.collapsed = !collapsed;
			rich.isAnimating = true;
			rich.updateSelectionText();
			View view = rich.attachedView;
			if (view != null) {
				view.requestLayout();
				view.invalidate();
			}
			CellHolder cell = rich.selectedCell;
			CellView view1 = rich.selectedCellView;
			if (cell != null && view1 != null) {
				view1.updateCell(cell, true, true);
			}
			return true;
		default:
			// Moves and other events are consumed only while a tap is pending.
			return pendingTap;
		}
	}

	@Override
	public final void resetAnimationState() {
		super.resetAnimationState();
		// Brings lastCollapsed back in line with collapsed once the animation state is reset.
		lastCollapsed = collapsed;
	}

	@Override
	public final float getScale() {
		// Without a press animator the item draws unscaled.
		return pressAnimator != null ? pressAnimator.getScale(0.01f) : 1;
	}

}
