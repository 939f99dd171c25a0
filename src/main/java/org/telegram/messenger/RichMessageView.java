/*
 * Shows one rich message as a standalone View. set stores the message in a MessageObject and drops
 * the current layout. onMeasure then builds a RichMessageLayout for the content width, when none
 * exists or the old one needs a rebuild, and sizes the view to the content height plus padding,
 * bounded by min, max and the spec. onDraw draws the layout inside the padding, fades the bottom
 * edge when the content is taller than the room, and then overlays text selection for each text
 * cell. Attach and detach bind the layout to the view. Touches go to the selection helper and to
 * the layout, shifted by the padding. The setters also push their values to the current layout.
 */
package org.telegram.messenger;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;

import app.cyrimex.OffsetTextLayout;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Cells.CellHolder;
import org.telegram.ui.Cells.CellView;
import org.telegram.ui.Cells.TextSelectionHelper;
import org.telegram.ui.Cells.RichMessageSource;
import org.telegram.ui.Cells.TextCell;

public final class RichMessageView extends View implements RichMessageSource {
	
	public MessageObject messageObject;
	public RichMessageLayout layout;
	public TL_iv.RichMessage richMessage;
	public int paddingLeft, paddingTop, paddingRight, paddingBottom;
	/**
	 * Zero or below disables this bound, since onMeasure checks only for values above zero.
	 */
	public int minHeight = -1;
	public int maxHeight = -1;
	public boolean allowActions = true;
	public final int currentAccount;
	public TextSelectionHelper textSelectionHelper;
	public org.telegram.messenger.CheckForLongPress longPressRunnable;
	public ThemeResourcesProvider resourcesProvider;
	public boolean translationLoading;
	public CellHolder parentCell;
	public CellView cellView;

	public RichMessageView(int account, Context context, ThemeResourcesProvider provider) {
		super(context);
		currentAccount = account;
		resourcesProvider = provider;
		NotificationCenter.listenEmojiLoading(this);
	}

	@Override
	public final void collectTextLayouts(ArrayList rects) {
		if (layout != null) {
			RichMessageLayout rich = layout;
			int offX = paddingLeft, offY = paddingTop;
			for (int i = 0; i < rich.textCells.size(); i++) {
				TextCell cell = rich.textCells.get(i);
				// Each text cell is wrapped with the padding offset so it sits at its place in
				// this view; the order matches textCells, whose index drawSelection uses.
				rects.add(new OffsetTextLayout(cell, offX, offY, 3));
			}
		}
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (layout != null) {
			// The layout is bound here or at creation in onMeasure, whichever comes later while
			// the view is attached.
			layout.attachView(this);
			layout.rebindTextLayouts(0);
		}
	}
	
	@Override
	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (layout != null) {
			layout.detachView(this);
		}
	}
	
	@Override
	public final void onDraw(Canvas c) {
		if (layout != null) {
			// This is the height left for content inside the padding; drawItems gets it as the
			// bound, along with whether it is positive.
			float pd = getHeight() - paddingTop - paddingBottom;
			// content taller than the view gets a fading bottom edge
			boolean clip = layout.getContentHeight() > getHeight() - paddingTop - paddingBottom;
			c.save();
			if (clip) {
				// The offscreen layer lets the edge fade at the end act only on the content drawn
				// into it.
				c.saveLayerAlpha(0,0,getWidth(),getHeight(),255, Canvas.ALL_SAVE_FLAG);
			}
			c.translate(paddingLeft, paddingTop);
			RichMessageLayout rich = layout;
			// The right inset is the width left after the left padding and the content, never
			// negative: 400 wide, 360 content and 12 left padding give 28.
			rich.setInsets(paddingLeft, Math.max(0, getWidth() - layout.contentWidth - paddingLeft));
			rich.textPaint.linkColor = Theme.getColor(rich.isSavedMessages()?Theme.key_savedMessagesLink:Theme.key_messageLink,rich.resourceTheme);
			if (rich.isPart) {
				// A message shown in part: its teaser, faded, and the read-more button under it.
				rich.draw(c, rich.leftInset, rich.rightInset, null);
			} else {
				rich.drawItems(c, null, pd > 0, 0, pd);
			}
			if (layout.hasHighlight()) {
				layout.drawWithFilter(c, null);
			}
			if (clip) {
				// Undoes the padding shift so the 24dp fade band lines up with the view's own
				// bottom. The second restore pops the layer, and the one after the block pops the
				// first save.
				c.translate(-paddingLeft, -paddingTop);
				c.save();
				RectF rect = AndroidUtilities.rectTmp;
				rect.set(0,getHeight() - AndroidUtilities.dp(24.0F),getWidth(),getHeight());
				rich.rippleHelper.drawEdgeFade(c, rect, 3, 1.0F);
				c.restore();
				c.restore();
			}
			c.restore();
			// Selection is drawn after all saves are popped, over each text cell at its padded
			// position, by its index in textCells.
			if (textSelectionHelper != null && textSelectionHelper.isSelectionActive()) {
				int x = paddingLeft, y = paddingTop;
				for (int i = 0; i < layout.textCells.size(); i++) {
					TextCell cell = layout.textCells.get(i);
					c.save();
					c.translate(x + cell.getX(), y + cell.getY());
					textSelectionHelper.drawSelection(c, this, i);
					c.restore();
				}
			}
		}
	}
	
	@Override
	public final void onMeasure(int wSpec, int hSpec) {
		int minW = MeasureSpec.getSize(wSpec);
		// The content width leaves out horizontal padding; with nothing left, no layout is kept.
		int w = minW - paddingLeft - paddingRight, h = 0;
		if (w > 0) {
			if (richMessage != null) {
				RichMessageLayout rich = layout;
				// The old layout is detached before a new one replaces it, so it no longer refers
				// to this view.
				if (rich == null || rich.needsRebuild(richMessage, w)) {
					if (rich != null) {
						rich.detachView(this);
					}
					rich = new RichMessageLayout(messageObject, w, null);
					this.layout = rich;
					// Settings held by the view are copied onto the fresh layout.
					rich.forceVisible = translationLoading;
					rich.resourceTheme = resourcesProvider;
					rich.standalone = true;
					rich.updateColors(null, null);
					rich.setParentCell(parentCell, cellView);
					// If the view is not yet attached, onAttachedToWindow binds the layout later.
					if (isAttachedToWindow()) {
						rich.attachView(this);
						rich.rebindTextLayouts(0);
					}
				}
			} else {
				layout = null;
			}
		} else {
			layout = null;
		}
		RichMessageLayout rich = layout;
		// The height is the content plus padding, then capped by max, raised by min, then fitted
		// to the spec. For example, 500 content with 10 on top and bottom gives 520, maxHeight 300
		// cuts it to 300, and AT_MOST 250 cuts it to 250. EXACTLY overrides all of these, and min
		// wins over max when both apply.
		h = (rich != null ? rich.getContentHeight() : 0) + paddingTop + paddingBottom;
		if (maxHeight > 0 && h > maxHeight) {
			h = maxHeight;
		}
		if (minHeight > 0 && h < minHeight) {
			h = minHeight;
		}
		switch (MeasureSpec.getMode(hSpec)) {
		case MeasureSpec.EXACTLY:
			h = MeasureSpec.getSize(hSpec);
			break;
		case MeasureSpec.AT_MOST:
			h = Math.min(h, MeasureSpec.getSize(hSpec));
			break;
		case MeasureSpec.UNSPECIFIED:
			break;
		}
		// The width always takes the spec size, whatever its mode.
		setMeasuredDimension(minW, h);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// With actions off, selection and layout touches are skipped and the default View handling
		// runs.
		if (!allowActions) {
			return super.onTouchEvent(event);
		}
		if (textSelectionHelper != null) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				textSelectionHelper.onTouchDown(this, (int)event.getX(), (int)event.getY());
				// The long-press check is made once, posted again on each down and removed on up
				// or cancel.
				if (longPressRunnable == null) longPressRunnable = new org.telegram.messenger.CheckForLongPress(this, 4);
				removeCallbacks(longPressRunnable);
				postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
				break;
			case MotionEvent.ACTION_MOVE:
				// The finger drags the end of a selection made on this view.
				textSelectionHelper.dragTo(this, (int)event.getX(), (int)event.getY());
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (longPressRunnable != null) removeCallbacks(longPressRunnable);
				break;
			}
		}
		if (layout != null) {
			// The layout works in content coordinates, so the event is shifted by the padding and
			// shifted back before super sees it. The selection helper above gets raw view
			// coordinates.
			event.offsetLocation(-paddingLeft, -paddingTop);
			boolean handled = layout.onTouchEvent(event);
			event.offsetLocation(paddingLeft, paddingTop);
			if (handled) return true;
		}
		return super.onTouchEvent(event);
	}


	public void set(TL_iv.RichMessage richMessage) {
		// Passing the same instance again does nothing; any other instance forces a rebuild.
		if (this.richMessage == richMessage) {
			return;
		}
		this.richMessage = richMessage;
		if (messageObject == null) {
			// Without a message object, a new outgoing TL_message is made to carry the rich
			// content.
			TLRPC.Message msg = new TLRPC.TL_message();
			msg.out = true;
			messageObject = new MessageObject(currentAccount, msg, false, false);
		}
		messageObject.messageOwner.rich_message = richMessage;
		if (layout != null) {
			layout.detachView(this);
		}
		// Dropping the layout makes the next onMeasure build a new one.
		layout = null;
		requestLayout();
		invalidate();
	}

	public void setAllowActions(boolean allow) {
		this.allowActions = allow;
	}

	public void setMaxHeight(int height) {
		this.maxHeight = height;
	}
	
	public void setMinHeight(int height) {
		this.minHeight = height;
	}

	@Override
	public final void setPadding(int left, int top, int right, int bottom) {
		// Padding is kept in these fields rather than in View's own padding, since super is not
		// called. Setting the same values skips the relayout.
		if (paddingLeft == left && paddingTop == top && paddingRight == right && paddingBottom == bottom) return;
		paddingLeft = left;
		paddingTop = top;
		paddingRight = right;
		paddingBottom = bottom;
		requestLayout();
		invalidate();
	}
	
	public void setResourcesProvider(ThemeResourcesProvider provider) {
		resourcesProvider = provider;
		if (layout != null) {
			layout.resourceTheme = provider;
		}
	}
	
	/** The message cell the view shows in, and the screen it tells of the read-more tap. */
	public void setParentCell(CellHolder cell, CellView view) {
		parentCell = cell;
		cellView = view;
		if (layout != null) {
			layout.setParentCell(cell, view);
		}
	}

	public void setTextSelectionHelper(TextSelectionHelper helper) {
		textSelectionHelper = helper;
	}
	
	/**
	 * The flag is kept so that a layout built later also gets it as forceVisible.
	 */
	public void setTranslationLoading(boolean loading) {
		translationLoading = loading;
		if (layout != null) {
			layout.forceVisible = loading;
		}
		invalidate();
	}
}
