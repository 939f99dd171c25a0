/*
 * A touch layer over the card that matches each registered item to the attached cell whose NFT
 * address equals the item's key. It redraws itself and every attached cell when the item list or
 * the card's rotation changes. A press on an item starts the system long-press timer. While a card
 * is picked, moves shift the picked item's offsets. Any other action clears the touch state and
 * posts a follow-up runnable. release turns all touches off for good, and destroy also empties
 * both lists and drops the page loader.
 */
package org.telegram.ui.Wallet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;

import app.media.ScanResultHolder;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.BaseFragment;

/**
 * Touch layer over a wallet card and its NFT cells: a long press lifts the touched NFT (or opens it
 * full screen), it can be dragged, and the tilted image of the current NFT follows the card.
 */
public final class CardRotationState extends View {
    public static final int initialState = 0;
    public final BaseFragment fragment;
    public final CardView cardView;
    public final ScanResultHolder host;
    public final TL_wallet.card card;
    public final View view = this;
    /**
     * Items that touches can hit, in list order. addItem keeps them unique, and removeItem drops
     * every entry that has the given id.
     */
    public final ArrayList<TransferItem> items = new ArrayList<>();
    public final ArrayList<ScalableNftView> attachedViews = new ArrayList<>();
    /**
     * Moves toward 1 while currentItem is set and toward 0 otherwise. onDraw sets the target and
     * steps it once per frame.
     */
    public final AnimatedFloat appearProgress = new AnimatedFloat(0);
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final RectF rect = new RectF();
    public final TouchActionRunnable pendingTapRunnable = new TouchActionRunnable(this, 1);
    /**
     * Posted on ACTION_DOWN after the system long-press timeout. Any ending action and release
     * remove it, so it only fires while the finger stays down that long.
     */
    private final TouchActionRunnable longPressRunnable = new TouchActionRunnable(this, 3);
    /**
     * Reset and rebuilt by every drawItem call instead of being allocated for each image.
     */
    private final Matrix matrix = new Matrix();
    public PageLoader pageLoader;
    public TransferItem touchedItem;
    public TransferItem pickedItem;
    public TransferItem currentItem;
    public ScalableNftView currentView;
    /**
     * Runs once through runPendingAction, which clears the field before running it, so an action
     * that sets a new one keeps it.
     */
    public Runnable pendingAction;
    public boolean active;
    public boolean rotationActive;
    /**
     * Set by release. While it is true, onTouchEvent declines every touch, and no method here
     * clears it.
     */
    public boolean interactionLocked;
    public boolean canPickCard;
    public boolean cardPicked;
    public boolean pickMoved;
    public boolean tapPending;
    public boolean longPressPending;
    public boolean longPressActive;
    /**
     * The first drag move records the finger position here, but only while the field holds NaN.
     * Offsets are then measured from this point.
     */
    public float pickStartX;
    public float pickStartY;
    public float pickOffset;
    public float pickScale;
    public float phase;
    /**
     * The last card rotation seen by updateRotation, so that frames with an unchanged rotation
     * skip the redraw.
     */
    public float lastRotationX;
    public float lastRotationY;
    public int zOrderCounter;

    /** A lifted sticker is being carried over the card. */
    public final boolean hasActiveAnimation() {
        return cardPicked && pickedItem != null;
    }

    public CardRotationState(BaseFragment fragment, CardView cardView, ScanResultHolder host, TL_wallet.card card) {
        super(cardView.getContext());
        this.fragment = fragment;
        this.cardView = cardView;
        this.host = host;
        this.card = card;
        // Both listeners hold this view and are attached to its tree observer here. No method here
        // removes them.
        getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(2, this));
        getViewTreeObserver().addOnScrollChangedListener(new ScrollChangeListener(this, 1));
    }

    public final void setPageLoader(PageLoader loader) {
        pageLoader = loader;
    }

    /**
     * Adding an item that is already present changes nothing but still redraws.
     */
    public final void addItem(TransferItem item) {
        if (!items.contains(item)) {
            items.add(item);
        }
        invalidateCards();
    }

    /**
     * Walks backwards so that removing index i does not skip the next entry. Every item with the
     * id goes, and the redraw runs even when none matched.
     */
    public final void removeItem(int id) {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).id == id) {
                items.remove(i);
            }
        }
        invalidateCards();
    }

    public final void attach(ScalableNftView cell) {
        if (!attachedViews.contains(cell)) {
            attachedViews.add(cell);
        }
    }

    /**
     * Linear search for the first cell whose NFT address equals the item's key. Returns null when
     * no cell has an NFT item or none matches. item.key must not be null, since equals is called
     * on it.
     */
    public final ScalableNftView findCardView(TransferItem item) {
        for (ScalableNftView cell : attachedViews) {
            if (cell.nftItem != null && item.key.equals(cell.nftItem.address)) {
                return cell;
            }
        }
        return null;
    }

    public final void invalidateCards() {
        invalidate();
        for (ScalableNftView cell : attachedViews) {
            cell.invalidate();
        }
    }

    /** Tilt of the lifted image at a point of its 2 s sway: x rotation, y rotation and roll. */
    public final float[] getTilt(float time) {
        // Example: at time 0.5 the angle is π/2, giving x = 0.5 + rotY/20, y = 0 + 0.5 = 0.5 and
        // roll = sin(π)·0.3 ≈ 0. The x term leans the image by a twentieth of the card's Y
        // rotation.
        double angle = time * Math.PI;
        return new float[]{(float) Math.sin(angle) * 0.5f + cardView.getCardRotationY() / 20f, (float) Math.cos(angle) * 0.5f + 0.5f, (float) Math.sin(angle * 2) * 0.3f};
    }

    /** Draws image centred at (cx, cy), size wide, turned rx around its vertical axis and skewed by im. */
    public final void drawItem(Canvas canvas, Bitmap image, float cx, float cy, float size, float rx, float scale, float skew, float depth, float squash) {
        // A missing bitmap draws nothing.
        if (image == null) {
            return;
        }
        // The bitmap is first fitted, with its aspect ratio kept, into the size-wide square. Width
        // then scales by cos(rx·depth) and height by 1 − (1 − squash)·|rx|, both about the centre,
        // and skew is given in hundredths. Example: rx 0.5, depth 1, squash 0.8 and scale 1 give x
        // ≈ 0.878 and y 0.9.
        matrix.reset();
        float half = size / 2f;
        matrix.setRectToRect(new RectF(0, 0, image.getWidth(), image.getHeight()), new RectF(cx - half, cy - half, cx + half, cy + half), Matrix.ScaleToFit.CENTER);
        float turn = (float) Math.cos(rx * depth);
        matrix.postScale(turn * scale, scale * (1f - (1f - squash) * Math.abs(rx)), cx, cy);
        matrix.postSkew(skew / 100f, 0, cx, cy);
        canvas.drawBitmap(image, matrix, paint);
    }

    public final void onLongPress(ScalableNftView cell) {
        currentView = cell;
        longPressActive = true;
        openFullscreen(cell);
    }

    public final void openFullscreen(ScalableNftView cell) {
        // Only a WalletHomeFragment host can show the item. Any other fragment, or a cell without
        // an NFT, does nothing.
        if (fragment instanceof WalletHomeFragment && cell.nftItem != null) {
            ((WalletHomeFragment) fragment).showNftItem(cell.nftItem);
        }
    }

    /**
     * tapPending is cleared even when no action is waiting.
     */
    public final void runPendingAction() {
        tapPending = false;
        if (pendingAction != null) {
            Runnable action = pendingAction;
            pendingAction = null;
            action.run();
        }
    }

    public final void updateRotation() {
        float x = cardView.getCardRotationX();
        float y = cardView.getCardRotationY();
        // The floats are compared exactly, so any change at all redraws the layer and every cell.
        if (x != lastRotationX || y != lastRotationY) {
            lastRotationX = x;
            lastRotationY = y;
            invalidateCards();
        }
    }

    /**
     * The point, in this view's coordinates, is compared directly with each cell's left, top,
     * right and bottom, edges included. The first item in list order wins.
     */
    private TransferItem itemAt(float x, float y) {
        for (TransferItem item : items) {
            ScalableNftView cell = findCardView(item);
            if (cell != null && x >= cell.getLeft() && x <= cell.getRight() && y >= cell.getTop() && y <= cell.getBottom()) {
                return item;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch to the views below.
        if (interactionLocked) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchedItem = itemAt(event.getX(), event.getY());
                // A press that starts off every item returns false, so this view gets none of that
                // gesture's later events.
                if (touchedItem == null) {
                    return false;
                }
                active = true;
                tapPending = true;
                longPressPending = true;
                // The long-press callback runs only if no ending action removes it first.
                postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves only drag when a card is picked. Otherwise they are consumed and ignored.
                if (cardPicked && pickedItem != null) {
                    if (Float.isNaN(pickStartX)) {
                        pickStartX = event.getX();
                        pickStartY = event.getY();
                    }
                    // Offsets are relative to the drag origin, so the item keeps its position
                    // under the finger.
                    pickedItem.offsetX.setValue(event.getX() - pickStartX);
                    pickedItem.offsetY.setValue(event.getY() - pickStartY);
                    pickMoved = true;
                    invalidateCards();
                }
                return true;
            // Up, cancel and every other action end the gesture. The timer is dropped, the pick
            // state is cleared, and a kind-0 runnable is posted so its work runs after this event
            // returns.
            default:
                removeCallbacks(longPressRunnable);
                longPressPending = false;
                longPressActive = false;
                cardPicked = false;
                pickedItem = null;
                active = false;
                post(new TouchActionRunnable(this, 0));
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Advances a fixed 1/60 s per frame, whatever the real frame time.
        phase += 1f / 60f;
        appearProgress.target = currentItem != null ? 1f : 0f;
        // Keeps requesting frames while the appear animation still moves or an item is current.
        // Once it settles with no item, drawing stops.
        if (appearProgress.step(1f / 60f) || currentItem != null) {
            postInvalidateOnAnimation();
        }
    }

    /** The card dialog closed: nothing is touched or lifted any more. */
    public final void release() {
        // Removes the timer before the references are dropped, so a late long press cannot see a
        // half-cleared state.
        removeCallbacks(longPressRunnable);
        touchedItem = null;
        pickedItem = null;
        currentItem = null;
        currentView = null;
        interactionLocked = true;
    }

    /**
     * Goes through release first, so the view also stays locked after destroy.
     */
    public final void destroy() {
        release();
        items.clear();
        attachedViews.clear();
        pageLoader = null;
    }
}
