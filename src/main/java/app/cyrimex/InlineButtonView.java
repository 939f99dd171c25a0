/*
 * A View for one button of a page button row, drawn by an InlineButtonDrawable built from the
 * button's text, type and style. The view sizes itself to the drawable plus 8dp of height and
 * centres the drawable vertically. Touches drive the drawable's pressed state and a long-press
 * task posted after the system long-press timeout. A completed tap on the button at this index in
 * the parent's pageBlockButtonRow moves its background to the next style inside one edit-history
 * step. The tap then refreshes the page adapter and reports a content change.
 */
package app.cyrimex;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.dispatch.LongPressTask;
import app.media.ClickCallback;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ContextUtils;
import org.telegram.messenger.InlineButtonDrawable;
import org.telegram.messenger.RichMessageLayout;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.tgnet.tl.TL_keyboard;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/**
 * A single inline button inside a {@link ButtonRowView}, drawn by an
 * {@link InlineButtonDrawable}. A tap cycles the button's background style.
 */
public final class InlineButtonView extends View
{
    public final ButtonRowView parent;
    public final int index;

    public final InlineButtonDrawable drawable;
    public final LongPressTask longPressTask;

    public boolean pressed;
    public boolean cancelled;

    public InlineButtonView(ButtonRowView parent, Context context,
                            TL_keyboard.PageButton button, int index)
    {
        super(context);
        this.parent = parent;
        this.index = index;

        int blockId = parent.blockIndex;
        int pageWidth = AndroidUtilities.dp(240);
        int size = ContextUtils.fitWidth(32, AndroidUtilities.displaySize.x, pageWidth);
        ThemeResourcesProvider rp = parent.resourceProvider;

        ClickCallback callback = new ClickCallback(this, 29);
        RichMessageLayout layout = new RichMessageLayout(blockId, size, rp);
        int fontSize = RichMessageLayout.fontSize(16, 13);

        drawable = new InlineButtonDrawable(
                layout, size, layout.buildText(button.text, fontSize), button, button.type, button.style,
                button.type instanceof TL_keyboard.TL_inlineButtonTypeDisabled,
                false, false, false, false, Boolean.FALSE, callback);

        longPressTask = new LongPressTask(this, index, 10);
        // The width is measured once here and reused by every onMeasure, so it reflects the label
        // as built at construction.
        drawable.width = drawable.measureWidth();

        // The accessibility description is the label converted to plain text.
        setContentDescription(RichTextFormatter.toPlainText(button.text));

        setClickable(true);
        setLongClickable(true);
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // The drawable content is attached here and detached in onDetachedFromWindow, which also
        // cancels a pending long press.
        drawable.content.attach(this);
    }

    @Override
    public void onDetachedFromWindow()
    {
        AndroidUtilities.cancelRunOnUIThread(longPressTask);
        drawable.content.detach(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        canvas.save();
        // Example: a 48px view with 40px of content draws the drawable 4px down.
        canvas.translate(0, (getHeight() - drawable.getContentHeight()) / 2f);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec)
    {
        // The measure specs are ignored: width is the stored drawable width and height is the
        // content height plus 8dp.
        setMeasuredDimension(drawable.width,
                drawable.getContentHeight() + AndroidUtilities.dp(8));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                cancelled = false;
                drawable.setPressed(true);
                // The long-press task is cancelled on up, on cancel and on a move outside the
                // bounds.
                AndroidUtilities.runOnUIThread(longPressTask, ViewConfiguration.getLongPressTimeout());
                return true;

            case MotionEvent.ACTION_UP:
                // A move outside the bounds clears pressed, so lifting the finger after such a
                // move changes nothing.
                boolean wasPressed = pressed && !cancelled;
                pressed = false;
                drawable.setPressed(false);
                AndroidUtilities.cancelRunOnUIThread(longPressTask);
                if (wasPressed)
                {
                    ButtonRowView row = parent;
                    ButtonRowListener l = row.listener;
                    if (l != null)
                    {
                        PageItem item = row.item;
                        if (item != null)
                        {
                            // The listener is cast to ButtonRowHandler to reach the page; any
                            // other listener type throws ClassCastException here.
                            InstantPageActivity page = ((ButtonRowHandler) l).page;
                            TL_iv.PageBlock block = item.block;
                            if (block instanceof TL_iv.pageBlockButtonRow)
                            {
                                TL_iv.pageBlockButtonRow buttonRow = (TL_iv.pageBlockButtonRow) block;
                                // An index outside the current button list skips the whole edit,
                                // including the history commit.
                                if (index >= 0 && index < buttonRow.buttons.size())
                                {
                                    EditHistory history = page.editHistory;
                                    if (history != null)
                                        history.commitNow();

                                    TL_keyboard.PageButton button = buttonRow.buttons.get(index);
                                    if (button != null)
                                    {
                                        // Cycle the background: none, primary, danger, success.
                                        TL_keyboard.RichButtonStyle style = button.style;
                                        // current holds the next state. Example: a primary button
                                        // gets 2 and becomes danger, a success button gets 0 and
                                        // loses its background, and a button without a style gets
                                        // 1 and becomes primary.
                                        int current;
                                        if (style != null && style.bg_primary)
                                            current = 2;
                                        else if (style != null && style.bg_danger)
                                            current = 3;
                                        else if (style != null && style.bg_success)
                                            current = 0;
                                        else
                                            current = 1;

                                        if (style == null)
                                            style = new TL_keyboard.RichButtonStyle();

                                        // flags and link are reset on every tap, and a missing
                                        // style object is created first.
                                        style.flags = 0;
                                        style.bg_primary = current == 1;
                                        style.bg_danger = current == 2;
                                        style.bg_success = current == 3;
                                        style.link = false;
                                        button.style = style;
                                    }

                                    page.adapter.update(false);

                                    history = page.editHistory;
                                    if (history != null)
                                        history.forceCommit();

                                    // editorCallbacks is dereferenced without a null check, after
                                    // the adapter update and the history commit.
                                    page.editorCallbacks.onContentChanged();
                                }
                            }
                        }
                    }
                }
                return true;

            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                drawable.setPressed(false);
                AndroidUtilities.cancelRunOnUIThread(longPressTask);
                return true;

            case MotionEvent.ACTION_MOVE:
                // A move outside the view's bounds cancels the press but still consumes the event.
                if (event.getX() < 0 || event.getY() < 0
                        || event.getX() > getWidth() || event.getY() > getHeight())
                {
                    pressed = false;
                    drawable.setPressed(false);
                    AndroidUtilities.cancelRunOnUIThread(longPressTask);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
