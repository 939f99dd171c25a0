/*
 * Shows an editable row of inline buttons for a page block. rebuildButtons reads the bound item's
 * pageBlockButtonRow and creates one InlineButtonView per button inside a horizontal scroller,
 * then shows or hides the scroller, a round add button and a text button depending on the count.
 * onMeasure then sets each button's width to fill the space left of the add button, widening
 * narrow buttons when there is spare room and shrinking them proportionally when there is not. The
 * 8-button limit and the 7dp gap appear in both rebuildButtons and onMeasure and must stay in
 * step. updateColors repaints the text button only when the theme colors change.
 */
package app.cyrimex;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.telemetry.LayoutParamsFactory;

import java.util.ArrayList;
import java.util.HashSet;

import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.InlineButtonDrawable;
import org.telegram.messenger.DialogState;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeUtils;

public final class ButtonRowView extends PageItemLayout implements org.telegram.ui.ActionBar.ThemeColorsHost {
    /**
     * InlineButtonView instances in block order, rebuilt together with buttonContainer's children
     * by rebuildButtons; onMeasure reads widths from these by the same index.
     */
    public final ArrayList buttonViews;
    public final org.telegram.ui.ActionBar.ThemeResourcesProvider resourceProvider;
    public final HorizontalScrollView scrollView;
    public final LinearLayout buttonContainer;
    public final RoundIconButton addButton;
    public final TextView moreButton;
    public final Callback updateRunnable;
    public ButtonRowListener listener;
    /**
     * Last accent and base colors applied by updateColors, compared on each call so repainting
     * only happens on a change.
     */
    public int textColor;
    public int backgroundColor;
    public final int blockIndex;

    public ButtonRowView(final int blockIndex, final Context context, final org.telegram.ui.ActionBar.ThemeResourcesProvider resourceProvider) {
        super(context);
        this.buttonViews = new ArrayList();
        this.blockIndex = blockIndex;
        this.resourceProvider = resourceProvider;
        // Posted 100ms after each color change in updateColors.
        this.updateRunnable = new Callback(this, 23);
        this.setInsets(AndroidUtilities.dp(16.0f), AndroidUtilities.dp(4.0f), AndroidUtilities.dp(16.0f), AndroidUtilities.dp(4.0f));
        this.scrollView = new HorizontalScrollView(context);
        this.scrollView.setHorizontalScrollBarEnabled(false);
        (this.buttonContainer = new LinearLayout(context)).setOrientation(0);
        // Wrap-content width lets the button strip grow past the visible area and scroll, while
        // its height matches the scroller.
        this.scrollView.addView(this.buttonContainer, new FrameLayout.LayoutParams(-2, -1));
        this.addView(this.scrollView, LayoutParamsFactory.createFrame(-1, -1, 23));
        this.addButton = new RoundIconButton(ru.koddela.telegram.demo.R.drawable.msg_add, context, resourceProvider);
        this.addButton.rad = 19;
        this.addButton.updateColors();
        this.addButton.setSelected(true);
        this.addButton.setContentDescription(LocaleController.getString(ru.koddela.telegram.demo.R.string.AccDescrAddButton, null));
        // Both buttons share OwnerClickListener and are told apart by its second argument, 0 for
        // the add button and 1 for the text button.
        this.addButton.setOnClickListener(new OwnerClickListener(this, 0));
        this.addView(this.addButton, LayoutParamsFactory.createFrame(38, 38, 21));
        (this.moreButton = new TextView(context)).setText(LocaleController.getString(2131746012, null));
        this.moreButton.setTextSize(1, 14.0f);
        this.moreButton.setTypeface(AndroidUtilities.getBoldTypeface());
        this.moreButton.setGravity(17);
        this.moreButton.setCompoundDrawablePadding(AndroidUtilities.dp(7.0f));
        this.moreButton.setPadding(AndroidUtilities.dp(15.0f), 0, AndroidUtilities.dp(15.0f), 0);
        this.moreButton.setOnClickListener(new OwnerClickListener(this, 1));
        this.addView(this.moreButton, LayoutParamsFactory.createFrame(-2, 38, 17));
        final int accentColor = Theme.w0(Theme.Ci, resourceProvider);
        // The resting fill is the base color d6 with the accent at 10% alpha composited over it,
        // and the pressed state uses the accent at 16%; updateColors rewrites these same two
        // colors later.
        final int fillColor = Theme.compositeColors(Theme.getColor(Theme.d6, resourceProvider), Theme.multAlpha(0.1f, accentColor));
        ThemeUtils.setTextColor(this.moreButton, Theme.Ci, resourceProvider);
        // A 19dp radius on a 38dp-high button gives fully rounded ends.
        this.moreButton.setBackground(Theme.createRoundSelector(fillColor, Theme.multAlpha(0.16f, accentColor), AndroidUtilities.dp(19.0f), AndroidUtilities.dp(19.0f)));
        // mutate() gives this drawable its own state, so tinting it does not recolor other uses of
        // the shared msg_add drawable.
        final Drawable drawable = this.getContext().getResources().getDrawable(ru.koddela.telegram.demo.R.drawable.msg_add).mutate();
        ThemeUtils.bindDrawableColor(this, drawable, Theme.Ci, resourceProvider, PorterDuff.Mode.SRC_IN);
        this.moreButton.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * Hit test in screen coordinates, so x and y must be raw screen positions and not view-local
     * ones. The edges count as inside, and a view that is not VISIBLE never contains the point.
     */
    public static boolean containsPoint(final View view, final float x, final float y) {
        if (view.getVisibility() != 0) {
            return false;
        }
        final int[] location = new int[2];
        view.getLocationOnScreen(location);
        final int left = location[0];
        if (x >= left && x <= left + view.getWidth()) {
            final int top = location[1];
            if (y >= top && y <= top + view.getHeight()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void addColorKeys(final HashSet set) {
        // Reports d6 to the caller's set; it is the key behind the text button fill and the shadow
        // background color.
        set.add(Theme.d6);
    }

    /**
     * Discards all previous button views and recreates them from the bound item. With no item, a
     * different block type or a null buttons list, the row is treated as empty.
     */
    public void rebuildButtons() {
        this.buttonContainer.removeAllViews();
        this.buttonViews.clear();
        final PageItem item = this.item;
        TL_iv.pageBlockButtonRow tl_iv_pageBlockButtonRow;
        if (item != null && item.block instanceof TL_iv.pageBlockButtonRow) {
            tl_iv_pageBlockButtonRow = (TL_iv.pageBlockButtonRow) item.block;
        } else {
            tl_iv_pageBlockButtonRow = null;
        }
        int size;
        if (tl_iv_pageBlockButtonRow != null && tl_iv_pageBlockButtonRow.buttons != null) {
            size = tl_iv_pageBlockButtonRow.buttons.size();
        } else {
            size = 0;
        }
        for (int i = 0; i < size; ++i) {
            final InlineButtonView buttonView = new InlineButtonView(this, this.getContext(), tl_iv_pageBlockButtonRow.buttons.get(i), i);
            this.buttonViews.add(buttonView);
            // Every button after the first gets a 7dp leading margin, the same gap onMeasure
            // subtracts between each pair of buttons.
            this.buttonContainer.addView(buttonView, LayoutParamsFactory.createLinear(-2, -1, 16, (i == 0) ? 0 : 7, 0, 0, 0));
        }
        // The add button is shown only while the row has fewer than 8 buttons
        final boolean canAddMore = size < 8;
        // With 0 buttons only the text button shows, with 1 to 7 the scroller and the add button
        // show, and with 8 or more only the scroller shows.
        this.scrollView.setVisibility((size > 0) ? 0 : 8);
        this.moreButton.setVisibility((size == 0) ? 0 : 8);
        this.addButton.setVisibility((size > 0 && canAddMore) ? 0 : 8);
        // Forces a new measure pass so onMeasure recomputes the widths for the new set of buttons.
        this.requestLayout();
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int width = View.MeasureSpec.getSize(widthMeasureSpec);
        final ArrayList buttonViews = this.buttonViews;
        final int count = buttonViews.size();
        int addButtonSpace;
        // Reserves 45dp on the right for the 38dp add button exactly when it is visible, mirroring
        // the condition in rebuildButtons.
        if (count > 0 && count < 8) {
            addButtonSpace = AndroidUtilities.dp(45.0f);
        } else {
            addButtonSpace = 0;
        }
        final HorizontalScrollView scrollView = this.scrollView;
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) scrollView.getLayoutParams();
        // The params are reassigned only on a change, because setLayoutParams requests another
        // layout and doing it on every pass would keep relayouting.
        if (layoutParams.rightMargin != addButtonSpace) {
            layoutParams.rightMargin = addButtonSpace;
            scrollView.setLayoutParams(layoutParams);
        }
        if (count > 0) {
            // Space for the buttons after padding and the add button's reserve, clamped at 0.
            final int available = Math.max(0, width - this.getPaddingLeft() - this.getPaddingRight() - addButtonSpace);
            final int buttonCount = buttonViews.size();
            if (buttonCount != 0) {
                final int spacing = AndroidUtilities.dp(7.0f);
                // Takes out the 7dp gaps between buttons, so n buttons lose 7dp times (n - 1).
                int remaining = Math.max(0, available - spacing * (buttonCount - 1));
                final int[] widths = new int[buttonCount];
                int i = 0;
                int totalWidth = 0;
                while (i < buttonCount) {
                    final InlineButtonView inlineButtonView = (InlineButtonView) buttonViews.get(i);
                    // Each button starts at its drawable's preferred width, never below 34dp.
                    final int preferred = Math.max(AndroidUtilities.dp(34.0f), inlineButtonView.drawable.measureWidth());
                    widths[i] = preferred;
                    totalWidth += preferred;
                    ++i;
                }
                if (totalWidth <= remaining) {
                    // Buttons wider than an even share keep their width, the others split what is left
                    final boolean[] fixed = new boolean[buttonCount];
                    int flexible = buttonCount;
                    boolean changed = true;
                    // Each pass computes one share from the current remaining space, fixes every
                    // button wider than that share and repeats until nothing changes. Example:
                    // 286px left with preferred widths 50, 150 and 40 gives a share of 95, which
                    // fixes the 150 one and leaves 136 for two buttons; the next share of 68 fixes
                    // nothing, so the loop stops.
                    while (changed && flexible > 0) {
                        final int share = remaining / flexible;
                        changed = false;
                        for (int k = 0; k < buttonCount; ++k) {
                            if (!fixed[k] && widths[k] > share) {
                                fixed[k] = true;
                                remaining -= widths[k];
                                --flexible;
                                changed = true;
                            }
                        }
                    }
                    // The leftover is split evenly among the unfixed buttons, and the first few
                    // get one extra pixel each until the division remainder is used up. In the
                    // example both get 68, for 68 + 150 + 68 = 286, while fixed buttons keep their
                    // preferred width.
                    if (flexible > 0) {
                        int share = remaining / flexible;
                        int extra = remaining - share * flexible;
                        for (int k = 0; k < buttonCount; ++k) {
                            if (!fixed[k]) {
                                widths[k] = share + ((extra > 0) ? 1 : 0);
                                --extra;
                            }
                        }
                    }
                } else {
                    // Not enough room: shrink buttons towards their minimum width in proportion to how much each can give
                    int shrinkable = 0;
                    // Total amount all buttons can give before reaching their lower bound, which
                    // is the larger of 34dp and the drawable's e() value.
                    for (int k = 0; k < buttonCount; ++k) {
                        shrinkable += widths[k] - Math.max(AndroidUtilities.dp(34.0f), ((InlineButtonView) buttonViews.get(k)).drawable.e());
                    }
                    // With nothing to give, every button goes straight to its lower bound and the
                    // row overflows into the scroller.
                    if (shrinkable <= 0) {
                        for (int k = 0; k < buttonCount; ++k) {
                            widths[k] = Math.max(AndroidUtilities.dp(34.0f), ((InlineButtonView) buttonViews.get(k)).drawable.e());
                        }
                    } else {
                        // Never removes more than the buttons can give in total.
                        final int toRemove = Math.min(totalWidth - remaining, shrinkable);
                        int removed = 0;
                        for (int k = 0; k < buttonCount; ++k) {
                            final int current = widths[k];
                            final InlineButtonView inlineButtonView2 = (InlineButtonView) buttonViews.get(k);
                            final int canShrink = current - Math.max(AndroidUtilities.dp(34.0f), inlineButtonView2.drawable.e());
                            int shrink;
                            // The last button takes whatever the integer division left over, so
                            // the total removed matches toRemove, capped by its own room. Example:
                            // widths 100, 80 and 60 with lower bounds of 40 and 200 available give
                            // toRemove 40, shares of 20 and 13, and 7 for the last, ending at 80,
                            // 67 and 53, which sum to 200.
                            if (k == buttonCount - 1) {
                                shrink = toRemove - removed;
                            } else {
                                // Multiplying in long keeps toRemove times canShrink from
                                // overflowing int.
                                shrink = (int) ((long) toRemove * canShrink / shrinkable);
                            }
                            final int applied = Math.min(shrink, canShrink);
                            widths[k] -= applied;
                            removed += applied;
                        }
                    }
                }
                for (int k = 0; k < buttonCount; ++k) {
                    final InlineButtonView inlineButtonView3 = (InlineButtonView) buttonViews.get(k);
                    final int buttonWidth = widths[k];
                    final InlineButtonDrawable drawable = inlineButtonView3.drawable;
                    // The drawable width is what the button draws with. The layout params are
                    // changed to match only when they differ, which avoids an extra layout
                    // request.
                    drawable.width = Math.max(AndroidUtilities.dp(34.0f), buttonWidth);
                    final LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) inlineButtonView3.getLayoutParams();
                    if (layoutParams2 != null && layoutParams2.width != drawable.width) {
                        layoutParams2.width = drawable.width;
                        inlineButtonView3.setLayoutParams(layoutParams2);
                    }
                }
            }
        }
        // Height is the first button's content height plus 8dp. An empty row uses 18 plus the user
        // font size in dp, plus 8dp, so the text button scales with the font setting.
        final int height = this.getPaddingTop() + ((count > 0) ? (((InlineButtonView) buttonViews.get(0)).drawable.getContentHeight() + AndroidUtilities.dp(8.0f)) : (AndroidUtilities.dp(18 + DialogState.fontSize) + AndroidUtilities.dp(8.0f))) + this.getPaddingBottom();
        // Children are measured against exact specs (1073741824 is MeasureSpec.EXACTLY), and then
        // the computed size is set directly, overriding whatever the parent class chose.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, 1073741824), View.MeasureSpec.makeMeasureSpec(height, 1073741824));
        this.setMeasuredDimension(width, height);
    }

    @Override
    public void updateColors() {
        this.addButton.updateColors();
        final int accentColor = Theme.w0(Theme.Ci, this.resourceProvider);
        final int baseColor = Theme.w0(Theme.d6, this.resourceProvider);
        // Skips all work when neither color has changed since the last call.
        if (accentColor != this.textColor || baseColor != this.backgroundColor) {
            this.textColor = accentColor;
            this.backgroundColor = baseColor;
            final View moreButton = this.moreButton;
            final Drawable background = moreButton.getBackground();
            // Writes the same resting and pressed colors as the constructor onto the existing
            // background instead of building a new selector.
            Theme.H1(background, Theme.compositeColors(baseColor, Theme.multAlpha(0.1f, accentColor)), false);
            Theme.H1(background, Theme.r1(0.16f, accentColor), true);
            moreButton.invalidate();
            // Removing the pending callback first means a burst of color changes runs
            // updateRunnable only once, 100ms after the last change.
            this.removeCallbacks(this.updateRunnable);
            this.postDelayed(this.updateRunnable, 100L);
            // Errors while recoloring a ShadowDrawable background are logged instead of thrown.
            try {
                if (this.getBackground() instanceof ShadowDrawable) {
                    ((ShadowDrawable) this.getBackground()).setPaintColor(Theme.w0(Theme.d6, this.resourceProvider));
                }
            }
            catch (Exception ex) {
                FileLog.error(ex);
            }
        }
    }
}
