/*
 * Shows a photo, video or group block's media one item at a time inside MediaRowView's card.
 * updateItems gathers the MediaItem children of row, or its own spanInfo, and currentIndex picks
 * the one media() returns, so content height, preview and the inherited progress ring all follow
 * it. A sideways drag shifts the image by scrollOffset; on release the index steps if the drag
 * passed a quarter of the width, and Pager animates any remaining offset back to zero. Previews
 * are decoded downscaled and kept in a small shared cache.
 */
package app.cyrimex;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.LruCache;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.AnimatedFloat;
import org.telegram.ui.Components.BezierInterpolator;

/**
 * The row of a photo, video, collage or slideshow block: one of its media at a time, swiped
 * sideways, with dots under it when there are several, and the caption below.
 */
public final class PageBlockView extends MediaRowView {
    /** Settles the sideways drag back to a page. */
    public final class Pager {
        /**
         * The running settle animation, or null; reset cancels it so it stops writing
         * scrollOffset.
         */
        public ValueAnimator animator;

        public void reset() {
            if (animator != null) animator.cancel();
            animator = null;
        }

        public void settle() {
            reset();
            // Animates from the current offset to 0 over 200 ms and redraws on each frame.
            animator = ValueAnimator.ofFloat(scrollOffset, 0);
            animator.addUpdateListener(a -> {
                scrollOffset = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.setDuration(200);
            animator.start();
        }
    }

    /**
     * Shared by all instances and keyed by file path; with no sizeOf override it holds at most 12
     * bitmaps.
     */
    private static final LruCache<String, Bitmap> previews = new LruCache<>(12);

    public final ArrayList<MediaItem> items = new ArrayList<>();
    public final Pager pager = new Pager();
    public final AnimatedFloat indicatorProgress = new AnimatedFloat(this, 200, BezierInterpolator.DEFAULT);
    public final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG), dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public PageItem row;
    public RowState state;
    public int currentIndex;
    public float scrollOffset;
    private float downX;

    public PageBlockView(Context context, ThemeResourcesProvider resourcesProvider) {
        super(context, resourcesProvider);
    }

    public void bindRow(PageItem row) {
        bind(row, state != null ? state.page : page);
    }

    /** The media shown: a group's entries, or the block's own one. */
    public void updateItems() {
        items.clear();
        if (row == null) return;
        if (row.children != null) {
            for (Object child : row.children) if (child instanceof MediaItem) items.add((MediaItem) child);
        }
        // Falls back to the row's own media only when no child is a MediaItem.
        if (items.isEmpty() && row.spanInfo != null) items.add(row.spanInfo);
    }

    public boolean hasMultipleItems() {
        return items.size() > 1;
    }

    public void updateScroll(boolean animated) {
        if (animated) pager.settle();
        else invalidate();
    }

    @Override
    public MediaItem media() {
        // An index outside items gives null, so contentHeight uses 3:4 and no bitmap or ring is
        // drawn.
        return currentIndex >= 0 && currentIndex < items.size() ? items.get(currentIndex) : null;
    }

    @Override
    public int contentHeight(int width) {
        MediaItem m = media();
        // Multiplying before dividing keeps precision: a 600 px width with 1920 by 1080 media
        // gives 337, and unknown sizes give 3:4, or 450. The result is clamped to 120..420 dp,
        // then 16 dp are added for the dots.
        int h = m != null && m.width > 0 && m.height > 0 ? width * m.height / m.width : width * 3 / 4;
        return Math.max(AndroidUtilities.dp(120), Math.min(AndroidUtilities.dp(420), h)) + (hasMultipleItems() ? AndroidUtilities.dp(16) : 0);
    }

    private static Bitmap preview(String path) {
        if (path == null) return null;
        Bitmap b = previews.get(path);
        if (b == null) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, o);
            int sample = 1;
            while (Math.max(o.outWidth, o.outHeight) / (sample * 2) >= 720) sample *= 2;
            o = new BitmapFactory.Options();
            o.inSampleSize = sample;
            b = BitmapFactory.decodeFile(path, o);
            // A failed decode is not cached, so it is tried again on the next draw.
            if (b != null) previews.put(path, b);
        }
        return b;
    }

    @Override
    public void drawContent(Canvas canvas, RectF area) {
        float dots = hasMultipleItems() ? AndroidUtilities.dp(16) : 0;
        RectF image = new RectF(area.left, area.top, area.right, area.bottom - dots);
        canvas.save();
        canvas.clipRect(image);
        // The clip keeps the shifted image above the dot strip while the translation moves it with
        // the finger.
        canvas.translate(scrollOffset, 0);
        MediaItem m = media();
        Bitmap bitmap = m != null ? preview(m.path) : null;
        if (bitmap != null) {
            // Fit scaling keeps the whole bitmap visible and centred, leaving bands on the shorter
            // axis.
            float scale = Math.min(image.width() / bitmap.getWidth(), image.height() / bitmap.getHeight());
            float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
            RectF dst = new RectF(image.centerX() - w / 2, image.centerY() - h / 2, image.centerX() + w / 2, image.centerY() + h / 2);
            canvas.drawBitmap(bitmap, null, dst, bitmapPaint);
        }
        canvas.restore();
        float alpha = indicatorProgress.animateTo(hasMultipleItems());
        if (alpha > 0) {
            float r = AndroidUtilities.dp(3), gap = AndroidUtilities.dp(10);
            // Centres the dots: three items with a 10 dp gap sit 10 dp left of centre, at centre
            // and 10 dp right.
            float x = area.centerX() - (items.size() - 1) * gap / 2f;
            for (int i = 0; i < items.size(); i++) {
                dotPaint.setColor(Theme.getColor(i == currentIndex ? Theme.key_accent : Theme.key_divider, resourcesProvider));
                dotPaint.setAlpha((int) (255 * alpha));
                canvas.drawCircle(x + i * gap, area.bottom - dots / 2, r, dotPaint);
            }
        }
        if (m != null && m.isVideo) {
            dotPaint.setColor(0x99000000);
            canvas.drawCircle(image.centerX(), image.centerY(), AndroidUtilities.dp(22), dotPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasMultipleItems()) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pager.reset();
                downX = event.getX();
                // Keeps the parent from taking over the gesture while the user swipes between
                // items.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset = event.getX() - downX;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A drag past a quarter of the width steps one item, a left drag to the next and a
                // right drag to the previous, clamped at both ends; on an 800 px row that needs
                // over 200 px. The offset is zeroed and layout requested because the new item may
                // have another height, and a shorter drag keeps its offset for settle to animate
                // back.
                if (Math.abs(scrollOffset) > getWidth() / 4f) {
                    currentIndex = Math.max(0, Math.min(items.size() - 1, currentIndex + (scrollOffset < 0 ? 1 : -1)));
                    scrollOffset = 0;
                    requestLayout();
                }
                updateScroll(true);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
