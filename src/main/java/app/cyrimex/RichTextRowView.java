/*
 * Single-line rich text row. A menu button sits at the left, an edit text fills the rest, and a
 * one-pixel divider is drawn along the bottom except under an open details block. When the block
 * remover gives access to the page's text selection helper, the row draws that selection under its
 * children. collectTextLayouts reports the edit text's layout with the same offset, so selection
 * coordinates map onto the text. Colours come from the theme keys declared in addColorKeys and are
 * applied in updateColors.
 */
package app.cyrimex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.view.View;
import android.widget.FrameLayout;

import app.callback.DelegatingCallback;
import app.dispatch.ActionListener;
import app.media.ToolbarIconView;
import app.telemetry.LayoutParamsFactory;
import ui.blur.CallbackAdapter;

import java.util.ArrayList;
import java.util.HashSet;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.DialogState;
import org.telegram.messenger.LocaleController;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.ThemeColorsHost;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Cells.TextSelectionHelper;
import org.telegram.ui.Cells.RichMessageSource;
import org.telegram.ui.Components.AnimatedArrowDrawable;

public final class RichTextRowView extends FrameLayout implements ThemeColorsHost, RichMessageSource {

    public final ThemeResourcesProvider resourcesProvider;
    public final RichEditText editText;
    public final AnimatedArrowDrawable arrowDrawable;
    public final ToolbarIconView menuButton;
    public final Paint dividerPaint = new Paint();
    /**
     * row and blockRemover are assigned from outside; while blockRemover is null no selection is
     * drawn.
     */
    public PageItem row;
    public BlockRemover blockRemover;
    public boolean active;

    public RichTextRowView(Context ctx, ThemeResourcesProvider resourceProvider) {
        super(ctx);
        this.resourcesProvider = resourceProvider;
        setClipToPadding(false);
        // FrameLayout skips onDraw by default; turning that off lets onDraw draw the divider.
        setWillNotDraw(false);
        AnimatedArrowDrawable arrow = new AnimatedArrowDrawable(Theme.getColor(Theme.keyArrowColor, resourceProvider));
        this.arrowDrawable = arrow;
        arrow.setCallback(new CallbackAdapter(this, 2));

        ToolbarIconView imageView = new ToolbarIconView(7, ctx, this);
        this.menuButton = imageView;
        imageView.setOnClickListener(new ActionListener(this, 29));
        // The button is 53 wide, matches the row's height, and uses gravity 51 (top and left). The
        // edit text's 53 left margin below starts it where the button ends.
        addView(imageView, LayoutParamsFactory.frame(53, -1, 51));

        RichEditText editText = new RichEditText(ctx, resourceProvider);
        this.editText = editText;
        // Newlines are disallowed, which keeps the row's text on one line of input.
        editText.setAllowNewlines(false);
        editText.setTextSize(1, DialogState.fontSize);
        editText.setHint(LocaleController.getString(2131754018, null));
        editText.setPadding(0, AndroidUtilities.dp(14.0f), 0, AndroidUtilities.dp(12.66f));
        editText.setListener(new AppState(this));
        editText.setDelegate(new DelegatingCallback(this, 7));
        addView(editText, LayoutParamsFactory.frameWithMargins(-1, -2.0f, 51, 53.0f, 0.0f, 16.0f, 0.0f));
        // Colours are applied once here, after every child exists, because updateColors touches
        // the edit text and the arrow.
        updateColors();
    }

    @Override
    public final void addColorKeys(HashSet set) {
        set.add(Theme.keyArrowColor);
        set.add(Theme.keyDividerColor);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        TextSelectionHelper selectionHelper;
        BlockRemover blockRemover = this.blockRemover;
        if (blockRemover != null) {
            selectionHelper = blockRemover.page.getTextSelectionHelper();
        } else {
            selectionHelper = null;
        }
        if (selectionHelper != null && this.editText.getLayout() != null) {
            canvas.save();
            RichEditText richEditText = this.editText;
            // The canvas is moved to the edit text's content origin (its position plus padding),
            // so layout coordinates in the selection line up with the drawn text.
            // collectTextLayouts reports the same offset.
            canvas.translate(richEditText.getLeft() + richEditText.getPaddingLeft(), richEditText.getTop() + richEditText.getPaddingTop());
            selectionHelper.drawSelection(canvas, this, 0);
            canvas.restore();
        }
        // Children are drawn after the selection, so the text appears on top of the highlight.
        super.dispatchDraw(canvas);
    }

    public RichEditText getEditText() {
        return this.editText;
    }

    public PageItem getRow() {
        return this.row;
    }

    @Override
    public final void collectTextLayouts(ArrayList arrayList) {
        Layout layout = this.editText.getLayout();
        if (layout == null) {
            return;
        }
        // Without a layout, nothing is reported, so the selection helper skips this row until the
        // text has been laid out.
        arrayList.add(new TextLayoutHit(this, layout, this.editText.getLeft() + this.editText.getPaddingLeft(), this.editText.getTop() + this.editText.getPaddingTop()));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        PageItem pageItem = this.row;
        TL_iv.PageBlock pageBlock = pageItem != null ? pageItem.block : null;
        // The divider is drawn for every block except a details block that is open.
        if (!(pageBlock instanceof TL_iv.pageBlockDetails) || !((TL_iv.pageBlockDetails) pageBlock).open) {
            int measuredHeight = getMeasuredHeight();
            // One-pixel strip at the very bottom; for example, a height of 120 fills y from 119 to
            // 120.
            canvas.drawRect(0.0f, (float) (measuredHeight - 1), (float) getMeasuredWidth(), (float) measuredHeight, this.dividerPaint);
        }
    }

    @Override
    public final void onMeasure(int i, int i2) {
        // 1073741824 is MeasureSpec.EXACTLY, so the row always takes the full offered width,
        // whatever mode its parent used. The height spec is passed on unchanged.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(i), 1073741824), i2);
    }

    public void setLocked(boolean z) {
        // Locking is passed on to the edit text, which is the only input in the row.
        this.editText.setLocked(z);
    }

    @Override
    public final void updateColors() {
        this.editText.updateColors();
        this.arrowDrawable.paint.setColor(Theme.getColor(Theme.keyArrowColor, this.resourcesProvider));
        // invalidateSelf makes the arrow redraw with the new paint colour.
        this.arrowDrawable.invalidateSelf();
        this.dividerPaint.setColor(Theme.getColor(Theme.keyDividerColor, this.resourcesProvider));
    }
}
