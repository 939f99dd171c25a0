/*
 * Turns a rich message's page blocks into a flat, ordered list of block items, lays them out top
 * to bottom, and draws, hit-tests and exports them. The constructor calls relayout, which clears
 * all state. relayout then walks the blocks through createItem; lists, quotes and details recurse
 * into createItem, and every item is appended to items in document order. It then fixes paddings
 * and calls updateSelectionText, which assigns each item its top and height and builds the
 * parallel text-cell index used for selection. draw and drawItems paint quote backgrounds,
 * pullquote frames and then each item at its top, interpolated while animating. onTouchEvent
 * routes a gesture to the item under the first touch, and getSelectedText maps a range of the
 * joined text back into HTML.
 */
package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.URLSpan;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import app.ui2.EngineConnection;
import handlers.ReleaseHandler;
import cyrimex.HtmlBuilder;
import cyrimex.MathImage;
import app.cyrimex.RichTextFormatter;
import phone.PhoneNumbers;
import spans.KindSpan;
import styles.StyleLevels;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.BlockTypes;
import org.telegram.ui.Cells.CellHolder;
import org.telegram.ui.Cells.CellView;
import org.telegram.ui.Cells.MathSourceSpan;
import org.telegram.ui.Cells.TextCell;
import org.telegram.ui.Cells.TransitionParams;
import org.telegram.ui.ClickableRegion;
import org.telegram.ui.Components.AnimatedEmojiSpan;
import org.telegram.ui.Components.AnimatedFloat;
import org.telegram.ui.Components.BezierInterpolator;
import org.telegram.ui.Components.BotCommandSpan;
import org.telegram.ui.Components.ChangedTextSpan;
import org.telegram.ui.Components.EmbedBlockItem;
import org.telegram.ui.Components.EmojiGroup;
import org.telegram.ui.Components.FormattedDateSpan;
import org.telegram.ui.Components.LoadingDrawable;
import org.telegram.ui.Components.MathImageSpan;
import org.telegram.ui.Components.NoUnderlineUrlSpan;
import org.telegram.ui.Components.PressAnimator;
import org.telegram.ui.Components.QuoteColorsDrawer;
import org.telegram.ui.Components.ReplacementUrlSpan;
import org.telegram.ui.Components.StyledSpan;
import org.telegram.ui.Components.StaticTextLayout;
import org.telegram.ui.Components.TextSpanStyle;
import org.telegram.ui.Components.UserMentionSpan;
import org.telegram.ui.PageTheme;
import org.telegram.utils.twidget.WidgetCache;
import org.telegram.utils.twidget.WidgetMessageMedia;

/**
 * Holds everything for one laid-out message. The lists below are refilled by relayout, and the
 * geometry fields are refilled by updateSelectionText. Many per-frame fields are written by draw
 * and read by onTouchEvent, so a touch is handled against the geometry of the last frame that was
 * drawn.
 */
public final class RichMessageLayout {
    /**
     * Sum of the heights of all visible items, computed by updateSelectionText. getContentHeight
     * and the teaser clipping in draw build on this value.
     */
    public int collageHeight;
    /**
     * Width of the widest item. Tables are resized to fit it, and it is the right edge used for
     * hit testing, clipping and quote backgrounds.
     */
    public int contentWidth;
    public CellHolder selectedCell;
    public CellView selectedCellView;
    /**
     * Created lazily in draw for the read-more button of a partial message. onTouchEvent toggles
     * its pressed state, and its scale shrinks the button while it is held.
     */
    public PressAnimator pressAnimator;
    public Paint quotePaint;
    public StaticTextLayout hintDrawable;
    /**
     * Outline animation drawn around the read-more button while selectedCellView reports the
     * loading state. It is made to disappear once that state ends.
     */
    public LoadingDrawable highlightEffect;
    /**
     * True between an ACTION_DOWN inside touchBounds and the matching UP or CANCEL. It is also
     * cleared when a move leaves the button.
     */
    public boolean isPressed;
    public boolean forceVisible;
    /**
     * Non-null only while relayout runs. createItem reads it to find a code block from the
     * previous layout whose text this one extends, and relayout clears it once items are built.
     */
    public RichMessageLayout parentLayout;
    public View attachedView;
    /**
     * Released with the view and set to null in detachView, so the release runs at most once per
     * assignment.
     */
    public ReleaseHandler releaseHandler;
    public int leftInset;
    public int rightInset;
    /**
     * Created on the first frame that needs the fade. After that it keeps animating toward 0 or 1,
     * so the fade also runs back out.
     */
    public AnimatedFloat fadeAnimator;
    public float fadeProgress;
    /**
     * Item that accepted the last ACTION_DOWN. Later events of the same gesture go only to it, at
     * the offset stored in touchedOffset.
     */
    public BlockItem touchedItem;
    public int touchedOffset;
    /**
     * When non-null, appendRichText stores the [start, end) range each rich text node produced in
     * the builder, keyed by object identity. buildTextWithMap sets it only for the length of one
     * build.
     */
    public IdentityHashMap<TL_iv.RichText, int[]> spanIdentityMap;
    public TL_iv.RichMessage richMessage;
    /**
     * Set from the rich message. When true, draw clips the content at 900dp, fades its bottom edge
     * and adds a read-more button, and getContentHeight reserves room for that button.
     */
    public boolean isPart;
    public Drawable quoteDrawable;
    public PageTheme pageTheme;
    public boolean isAnimatingIn;
    public boolean isAnimating;
    public boolean invalidateParent;
    /** Shown on its own, outside a message bubble. */
    public boolean standalone;
    /**
     * Items for unsupported blocks at any depth. topUnsupportedItems keeps only those created at
     * nesting level 0.
     */
    public final ArrayList<BlockItem> unsupportedItems = new ArrayList<>();
    public final ArrayList<BlockItem> topUnsupportedItems = new ArrayList<>();
    /**
     * Flat list of every block item in document order. The indices in quoteRanges, anchorIndices
     * and textCellItemIndices all point into this list, so it must not be reordered after layout.
     */
    public final ArrayList<BlockItem> items = new ArrayList<>();
    public final ArrayList<QuoteRange> quoteRanges = new ArrayList<>();
    /**
     * Lower-cased anchor name mapped to the index the next item would receive when the anchor was
     * met. That index is the item the anchor sits in front of.
     */
    public final HashMap<String, Integer> anchorIndices = new HashMap<>();
    /**
     * Anchors that wrap visible text, keyed by lower-cased name. These are kept apart from empty
     * anchors, which go to anchorIndices instead.
     */
    public final HashMap<String, TL_iv.textAnchor> anchorSpans = new HashMap<>();
    /**
     * Synthetic audio messages built for audio blocks. audioMessageMap keys each one by its block,
     * so every block gets only one message across relayouts of the same block object.
     */
    public final ArrayList<MessageObject> audioMessages = new ArrayList<>();
    public final HashMap<TL_iv.pageBlockAudio, MessageObject> audioMessageMap = new HashMap<>();
    /**
     * Three lists kept in step: each text cell, its start offset in plainTextCache, and the index
     * of its item. They are rebuilt together in updateSelectionText and must stay the same length.
     */
    public final ArrayList<TextCell> textCells = new ArrayList<>();
    public final ArrayList<Integer> textCellOffsets = new ArrayList<>();
    public final ArrayList<Integer> textCellItemIndices = new ArrayList<>();
    /**
     * Text of all visible text cells joined with newline characters. Selection offsets passed to
     * getSelectedText are positions in this text.
     */
    public Object plainTextCache = "";
    /**
     * Progress of the item transition on the last drawn frame, clamped to 0..1. It is 1 when no
     * transition runs.
     */
    public float animationProgress = 1.0F;
    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint measurePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Paints the quote and pullquote backgrounds, and its color tints the pullquote marks.
     * updateColors refreshes it from the message and the chat.
     */
    public final QuoteColorsDrawer selectionHelper = new QuoteColorsDrawer(null);
    public final EngineConnection rippleHelper = new EngineConnection(29);
    /**
     * Bounds of the read-more button, written by draw and tested by onTouchEvent. It stays empty
     * until a partial message has been drawn once.
     */
    public final RectF touchBounds = new RectF();
    public final MessageObject messageObject;
    public final int accountId;
    public final int maxWidth;
    public ThemeResourcesProvider resourceTheme;
    /**
     * Font size and density captured at layout time. needsRebuild compares them with the current
     * values to decide whether the layout is stale.
     */
    public int baseTextSize;
    public float textScale;

    /**
     * Builds the layout immediately. A message without rich content yields an empty item list.
     */
    public RichMessageLayout(MessageObject messageObject, int maxWidth, RichMessageLayout parentLayout) {
        this.messageObject = messageObject;
        this.maxWidth = maxWidth;
        accountId = messageObject.currentAccount;
        relayout(parentLayout);
    }

    /** The message text size, kept between min and max. */
    public static int fontSize(int max, int min) {
        // The current font size is clamped into the given range, for example max 20 and min 12
        // turn a font size of 25 into 20 and one of 10 into 12.
        return Math.max(min, Math.min(max, DialogState.fontSize));
    }

    public static boolean hasCollectibleColor(TLRPC.PeerColor peerColor) {
        // A collectible peer color always qualifies. A plain peer color qualifies only when bit 1
        // of its flags is set.
        return peerColor instanceof TLRPC.TL_peerColorCollectible || peerColor instanceof TLRPC.TL_peerColor && (peerColor.flags & 1) != 0;
    }

    public static float weightToScale(int from, int to, float[] coef) {
        // Sums coef over [from, to) and returns 1000 divided by that sum. This is the row height
        // at which images with those aspect ratios fill a 1000-wide row.
        float scale = 0;
        for (int i2 = from; i2 < to; i2++) scale += coef[i2];
        // Example: ratios 1.0 and 1.5 sum to 2.5, giving a row height of 400, so widths are 400
        // and 600. The 0.0001 floor stops an empty range from dividing by zero.
        scale = 1000 / Math.max(0.0001f, scale);
        return scale;
    }

    /**
     * Picks the marker in order of precedence: the explicit num text, then the item value when
     * flag 8 is set, then the list start when block flag 1 is set, and finally the 1-based index.
     */
    public static String orderedItemNumber(TL_iv.pageBlockOrderedList block, TL_iv.PageListOrderedItem item, int index) {
        if (!TextUtils.isEmpty(item.num)) {
            // A trailing dot is added only when missing, so "3" becomes "3." and "3." stays as it
            // is.
            return item.num.endsWith(".") ? item.num : item.num + ".";
        }
        if (TLObject.hasFlag(item.flags, 8)) {
            return item.value + ".";
        }
        if (TLObject.hasFlag(block.flags, 1)) {
            // Counts down from start in a reversed list, so start 10 gives "10.", "9." and "8."
            // for indices 0, 1 and 2.
            return (block.start + (block.reversed ? -index : index)) + ".";
        }
        return (index + 1) + ".";
    }

    public static boolean isAfterParagraph(int index, List<TL_iv.PageBlock> blocks) {
        return index > 0 && blocks.get(index - 1) instanceof TL_iv.pageBlockParagraph;
    }

    /**
     * The low four bits hold a level code such as a heading, quote or caption code, and the higher
     * bits hold style flags. A non-zero child code replaces the parent code and keeps the parent's
     * flags.
     */
    public static int mergeLevel(int parentLevel, int childLevel) {
        if (childLevel == 0) {
            return parentLevel;
        } else {
            // Example: a parent of 0x19 with a child of 0x0B gives 0x1B. A child of 0 returns the
            // parent unchanged.
            return (parentLevel & ~0x0F) | childLevel;
        }
    }

    /**
     * Brings the open blockquote tags in sb in line with the wanted nesting. The common prefix is
     * found by identity, and everything past it is closed before the rest is opened.
     */
    public static void syncQuoteStack(StringBuilder sb, ArrayList<QuoteRange> stack, ArrayList<QuoteRange> wanted) {
        int common = 0;
        while (common < stack.size() && common < wanted.size() && stack.get(common) == wanted.get(common)) {
            common++;
        }

        // Example: a stack of [A, B] with wanted [A, C] closes one blockquote, opens one, and
        // leaves the stack as [A, C].
        while (stack.size() > common) {
            sb.append("</blockquote>");
            stack.remove(stack.size() - 1);
        }
        while (stack.size() < wanted.size()) {
            sb.append("<blockquote>");
            stack.add(wanted.get(stack.size()));
        }
    }

    /**
     * Converts text[from, to) to HTML through toSpannable and HtmlBuilder. It wraps the result in
     * a cite element when cite is set and in a p element otherwise.
     */
    public static void appendQuoteParagraph(StringBuilder sb, CharSequence text, int from, int to, boolean cite) {
        if (to <= from) return;
        SpannableStringBuilder slice = toSpannable(text.subSequence(from, to));
        StringBuilder para = new StringBuilder();
        HtmlBuilder.appendSpanned(para, slice);
        String body = para.toString();
        // An empty range, or a range whose HTML comes out empty, appends nothing at all, not even
        // an empty element.
        if (body.isEmpty()) return;
        sb.append(cite ? "<cite>" : "<p>").append(body).append(cite ? "</cite>" : "</p>");
    }

    // Converts the layout's own style spans into generic text style spans for HTML export.
    public static SpannableStringBuilder toSpannable(CharSequence text) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        SpanStyle[] spans = sb.getSpans(0, sb.length(), SpanStyle.class);
        for (SpanStyle span : spans) {
            int start = sb.getSpanStart(span), end = sb.getSpanEnd(span);
            if (end <= start) continue;
            // Maps the style bits that appendRichText sets to the bit layout of createStyle: bold
            // 0x10 to 1, italic 0x20 to 2, underline 0x40 to 0x10, strike 0x80 to 8, fixed 0x100
            // to 4, and subscript, superscript and marked to 0x4000, 0x8000 and 0x10000.
            int flags = span.flags, bits = 0;
            if ((flags & 0x0010) != 0) bits |= 1;
            if ((flags & 0x0020) != 0) bits |= 2;
            if ((flags & 0x0040) != 0) bits |= 0x10;
            if ((flags & 0x0080) != 0) bits |= 8;
            if ((flags & 0x0100) != 0) bits |= 4;
            if ((flags & 0x0800) != 0) bits |= 0x4000;
            if ((flags & 0x1000) != 0) bits |= 0x8000;
            if ((flags & 0x2000) != 0) bits |= 0x10000;
            // Spans with none of these bits, such as spans that carry only a level code, add
            // nothing. The original SpanStyle spans stay on the builder next to the new ones.
            if (bits != 0) sb.setSpan(new StyledSpan(createStyle(bits), 0), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    /**
     * Closes every open list, innermost first. The stored Boolean tells whether that level was
     * ordered.
     */
    public static void closeLists(StringBuilder sb, ArrayList<Boolean> listStack) {
        while (!listStack.isEmpty()) {
            sb.append(listStack.remove(listStack.size() - 1) ? "</ol>" : "</ul>");
        }
    }

    // Distributes grouped media into rows on a 1000-wide grid, based on their aspect ratios.
    public static MediaPosition[] layoutGroupedMedia(float[] ratios) {
        // Each position gets set(height as a fraction of 814, min column, max column, min row, max
        // row, width on the 1000 grid, edge flags). The flags are 4 for the top row, 8 for the
        // bottom row, 1 for the first column and 2 for the last, so 15 touches every edge.
        int count = ratios.length;
        MediaPosition[] positions = new MediaPosition[count];
        if (count != 0) {
            StringBuilder proportions = new StringBuilder();
            float ratioSum = 0.0F;
            boolean hasVeryWide = false;
            for (int a = 0; a < count; a++) {
                float ratio = ratios[a];
                // A zero or negative ratio is treated as square, so it cannot divide by zero
                // further down.
                if (ratio <= 0.0F) {
                    ratio = 1.0F;
                }
                (positions[a] = new MediaPosition()).aspectRatio = ratio;
                // Each image is classed as wide above 1.2, narrow below 0.8 or square-ish in
                // between. The letters w, n and q build a pattern string such as "wnq".
                if (ratio > 1.2F) {
                    proportions.append("w");
                } else if (ratio < 0.8F) {
                    proportions.append("n");
                } else {
                    proportions.append("q");
                }
                ratioSum += ratio;
                // One ratio above 2 sends groups of two to four to the generic row search instead
                // of the fixed templates.
                if (ratio > 2.0F) {
                    hasVeryWide = true;
                }
            }
            float averageRatio = ratioSum / count;
            int minWidthPx = AndroidUtilities.dp(120.0F);
            float minWidthPxF = AndroidUtilities.dp(120.0F);
            Point displaySize = AndroidUtilities.displaySize;
            float screenMin = Math.min(displaySize.x, displaySize.y);
            float maxSizeWidth = 1000;
            // Converts 120dp into grid units, taking the shorter screen side as 1000. Example: a
            // 1080px side with 120dp equal to 360px gives 360 / 1.08, about 333.
            int minWidth = (int) (minWidthPxF / (screenMin / maxSizeWidth));
            int paddingsWidth = (int) (AndroidUtilities.dp(40.0F) / (Math.min(displaySize.x, displaySize.y) / maxSizeWidth));
            // 1000 / 814, about 1.23, is the grid's own width-to-height ratio.
            float maxAspectRatio = maxSizeWidth / 814.0F;
            float minHeight = AndroidUtilities.dp(100.0F) / 814.0F;
            if (count == 1) {
                MediaPosition first = positions[0];
                // A single image fills the width at height min(1000 / ratio, 407) / 814. Ratio 2
                // gives 500, capped to 407, so the height is 0.5, and ratio 4 gives 250, so the
                // height is about 0.307.
                first.set(Math.round(Math.min(maxSizeWidth / first.aspectRatio, 407.0F)) / 814.0F, 0, 0, 0, 0, 1000, 15);
                return positions;
            }
            if (!hasVeryWide && (count == 2 || count == 3 || count == 4)) {
                if (count == 2) {
                    MediaPosition first = positions[0];
                    MediaPosition second = positions[1];
                    String layout = proportions.toString();
                    // Two wide images whose average ratio is above about 1.72 and whose ratios
                    // differ by under 0.2 are stacked vertically at a shared height. Flags 7 and
                    // 11 mark the top and bottom halves.
                    if (layout.equals("ww") && averageRatio > maxAspectRatio * 1.4F) {
                        float firstRatio = first.aspectRatio;
                        float secondRatio = second.aspectRatio;
                        if (firstRatio - secondRatio < 0.2F) {
                            float height = Math.round(Math.min(maxSizeWidth / firstRatio, Math.min(maxSizeWidth / secondRatio, 407.0F))) / 814.0F;
                            first.set(height, 0, 0, 0, 0, 1000, 7);
                            second.set(height, 0, 0, 1, 1, 1000, 11);
                            return positions;
                        }
                    }
                    // Mixed pairs sit side by side. The second image gets at least 400, and the
                    // widths are set so both reach the same height.
                    if (!layout.equals("ww") && !layout.equals("qq")) {
                        float firstRatio = first.aspectRatio;
                        // Example: ratios 0.5 and 1.5 give 2000 / (0.667 + 2), which is 750 for
                        // the second and 250 for the first.
                        int secondWidth = (int) Math.max(0.4F * maxSizeWidth, Math.round(maxSizeWidth / firstRatio / (1.0F / second.aspectRatio + 1.0F / firstRatio)));
                        int firstWidth = 1000 - secondWidth;
                        // With minWidth 333, a first width of 250 is raised to 333 and the second
                        // is cut to 667. Otherwise minWidth takes the first width, so from here on
                        // minWidth holds the width of the first image.
                        if (firstWidth < minWidth) {
                            secondWidth -= minWidth - firstWidth;
                        } else {
                            minWidth = firstWidth;
                        }
                        // The shared height is the lower of the two fitted heights, capped at 814.
                        // Example: 333 / 0.5 = 666 and 667 / 1.5 = 444 give 444 / 814, about 0.55.
                        float height = Math.min(814.0F, Math.round(Math.min(minWidth / first.aspectRatio, secondWidth / second.aspectRatio))) / 814.0F;
                        first.set(height, 0, 0, 0, 0, minWidth, 13);
                        second.set(height, 1, 1, 0, 0, secondWidth, 14);
                        return positions;
                    }
                    // Two wide images that are not wide enough to stack, or two square-ish ones,
                    // split the row 500 and 500.
                    float halfWidth = 500;
                    float height = Math.round(Math.min(halfWidth / first.aspectRatio, Math.min(halfWidth / second.aspectRatio, 814.0F))) / 814.0F;
                    first.set(height, 0, 0, 0, 0, 500, 13);
                    second.set(height, 1, 1, 0, 0, 500, 14);
                    return positions;
                }
                if (count == 3) {
                    MediaPosition first = positions[0];
                    MediaPosition second = positions[1];
                    MediaPosition third = positions[2];
                    // A narrow first image of three fills the left column over both rows, with the
                    // other two stacked in the right column. The third image's height is capped at
                    // 407 and the second takes the rest of 814.
                    if (proportions.charAt(0) == 'n') {
                        float secondRatio = second.aspectRatio;
                        float thirdHeight = Math.min(407.0F, Math.round(secondRatio * maxSizeWidth / (third.aspectRatio + secondRatio)));
                        float secondHeight = 814.0F - thirdHeight;
                        // The right column width is kept between minWidth and 500. The first image
                        // then takes its natural width plus padding, or whatever width is left.
                        int rightWidth = (int) Math.max(minWidth, Math.min(maxSizeWidth * 0.5F, Math.round(Math.min(third.aspectRatio * thirdHeight, second.aspectRatio * secondHeight))));
                        first.set(1.0F, 0, 0, 0, 1, Math.round(Math.min(first.aspectRatio * 814.0F + paddingsWidth, 1000 - rightWidth)), 13);
                        second.set(secondHeight / 814.0F, 1, 1, 0, 0, rightWidth, 6);
                        third.set(thirdHeight / 814.0F, 1, 1, 1, 1, rightWidth, 10);
                        return positions;
                    }
                    // Otherwise the first image spans the full top row, at most 537.24 high, which
                    // is 0.66 of 814, and the other two share the bottom row at 500 each.
                    float firstHeight = Math.round(Math.min(maxSizeWidth / first.aspectRatio, 537.24005F)) / 814.0F;
                    first.set(firstHeight, 0, 1, 0, 0, 1000, 7);
                    float halfWidth = 500;
                    float bottomHeight = Math.min(814.0F - firstHeight, Math.round(Math.min(halfWidth / second.aspectRatio, halfWidth / third.aspectRatio))) / 814.0F;
                    // The computed bottom height is used only when it is not below minHeight, so
                    // minHeight becomes the height of both bottom images.
                    if (!(bottomHeight < minHeight)) {
                        minHeight = bottomHeight;
                    }
                    second.set(minHeight, 0, 0, 1, 1, 500, 9);
                    third.set(minHeight, 1, 1, 1, 1, 500, 10);
                    return positions;
                }
                MediaPosition first = positions[0];
                MediaPosition second = positions[1];
                MediaPosition third = positions[2];
                MediaPosition fourth = positions[3];
                // With a wide first image of four, it fills the top row and the other three share
                // one row. The row height is 1000 divided by the sum of their ratios.
                if (proportions.charAt(0) == 'w') {
                    float firstHeight = Math.round(Math.min(maxSizeWidth / first.aspectRatio, 537.24005F)) / 814.0F;
                    first.set(firstHeight, 0, 2, 0, 0, 1000, 7);
                    float rowHeight = Math.round(maxSizeWidth / (second.aspectRatio + third.aspectRatio + fourth.aspectRatio));
                    float minWidthF = minWidth;
                    // The second image is kept between minWidth and 400 wide, the fourth gets at
                    // least max(minWidth, 330), and the third takes the remainder of 1000.
                    int secondWidth = (int) Math.max(minWidthF, Math.min(maxSizeWidth * 0.4F, second.aspectRatio * rowHeight));
                    int fourthWidth = (int) Math.max(Math.max(minWidthF, maxSizeWidth * 0.33F), fourth.aspectRatio * rowHeight);
                    int thirdWidth = 1000 - secondWidth - fourthWidth;
                    // A third width below 58dp is raised to 58dp, and the shortfall is split
                    // between its neighbours. Example: a shortfall of 11 takes 5 from the second
                    // image and 6 from the fourth.
                    if (thirdWidth < AndroidUtilities.dp(58.0F)) {
                        int diff = AndroidUtilities.dp(58.0F) - thirdWidth;
                        thirdWidth = AndroidUtilities.dp(58.0F);
                        int half = diff / 2;
                        secondWidth -= half;
                        fourthWidth -= diff - half;
                    }
                    float secondRowHeight = Math.min(814.0F - firstHeight, rowHeight) / 814.0F;
                    if (!(secondRowHeight < minHeight)) {
                        minHeight = secondRowHeight;
                    }
                    second.set(minHeight, 0, 0, 1, 1, secondWidth, 9);
                    third.set(minHeight, 1, 1, 1, 1, thirdWidth, 8);
                    fourth.set(minHeight, 2, 2, 1, 1, fourthWidth, 10);
                    return positions;
                }
                // Otherwise the first image fills the left column over three rows. The others are
                // stacked on the right at a shared width, derived from the sum of their inverse
                // ratios over a height of 814.
                float inverseSecond = 1.0F / second.aspectRatio;
                float inverseSum = 1.0F / third.aspectRatio + inverseSecond;
                int rightWidth = Math.max(minWidth, Math.round(814.0F / (1.0F / fourth.aspectRatio + inverseSum)));
                float minWidthRow = minWidthPx;
                float rightWidthF = rightWidth;
                float secondHeight = Math.min(0.33F, Math.max(minWidthRow, rightWidthF / second.aspectRatio) / 814.0F);
                float thirdHeight = Math.min(0.33F, Math.max(minWidthRow, rightWidthF / third.aspectRatio) / 814.0F);
                // The second and third heights are capped at 0.33 each, and the fourth takes what
                // is left, so the right column sums to exactly 1.
                float fourthHeight = 1.0F - secondHeight - thirdHeight;
                first.set(secondHeight + thirdHeight + fourthHeight, 0, 0, 0, 2, Math.round(Math.min(first.aspectRatio * 814.0F + paddingsWidth, 1000 - rightWidth)), 13);
                second.set(secondHeight, 1, 1, 0, 0, rightWidth, 6);
                third.set(thirdHeight, 1, 1, 1, 1, rightWidth, 2);
                fourth.set(fourthHeight, 1, 1, 2, 2, rightWidth, 10);
                return positions;
            }
            // Generic path: when the average ratio is above 1.1 every ratio is raised to at least
            // 1, otherwise lowered to at most 1. Each ratio is then clamped to [0.66667, 1.7].
            float[] croppedRatios = new float[count];
            for (int a = 0; a < count; a++) {
                float ratio = positions[a].aspectRatio;
                if (averageRatio > 1.1F) {
                    croppedRatios[a] = Math.max(1.0F, ratio);
                } else {
                    croppedRatios[a] = Math.min(1.0F, ratio);
                }
                croppedRatios[a] = Math.max(0.66667F, Math.min(1.7F, croppedRatios[a]));
            }
            // Lists every split of the images into two, three or four rows with at most three per
            // row, together with each row's height from weightToScale. For five images the two-row
            // splits are (2,3) and (3,2).
            ArrayList<int[]> attempts = new ArrayList<>();
            ArrayList<float[]> attemptHeights = new ArrayList<>();
            for (int first = 1; first < count; first++) {
                int second = count - first;
                if (first <= 3 && second <= 3) {
                    attempts.add(new int[]{first, second});
                    attemptHeights.add(new float[]{weightToScale(0, first, croppedRatios), weightToScale(first, count, croppedRatios)});
                }
            }
            for (int first = 1; first < count - 1; first++) {
                for (int second = 1; second < count - first; second++) {
                    int third = count - first - second;
                    // In three-row splits the middle row may hold four images when the average
                    // ratio is below 0.85, meaning mostly tall images.
                    if (first <= 3 && second <= (averageRatio < 0.85F ? 4 : 3) && third <= 3) {
                        attempts.add(new int[]{first, second, third});
                        attemptHeights.add(new float[]{weightToScale(0, first, croppedRatios), weightToScale(first, first + second, croppedRatios), weightToScale(first + second, count, croppedRatios)});
                    }
                }
            }
            for (int first = 1; first < count - 2; first++) {
                for (int second = 1; second < count - first; second++) {
                    for (int third = 1; third < count - first - second; third++) {
                        int fourth = count - first - second - third;
                        if (first <= 3 && second <= 3 && third <= 3 && fourth <= 3) {
                            attempts.add(new int[]{first, second, third, fourth});
                            attemptHeights.add(new float[]{weightToScale(0, first, croppedRatios), weightToScale(first, first + second, croppedRatios), weightToScale(first + second, first + second + third, croppedRatios), weightToScale(first + second + third, count, croppedRatios)});
                        }
                    }
                }
            }
            // Target total height is 1000 / 3 * 4, about 1333, on the 1000 grid.
            float maxHeight = maxSizeWidth / 3.0F * 4.0F;
            int optimal = -1;
            float optimalDiff = 0.0F;
            for (int a = 0; a < attempts.size(); a++) {
                float[] rowHeights = attemptHeights.get(a);
                int[] lineCounts = attempts.get(a);
                float minRowHeight = Float.MAX_VALUE;
                float totalHeight = 0.0F;
                for (float rowHeight : rowHeights) {
                    totalHeight += rowHeight;
                    if (rowHeight < minRowHeight) {
                        minRowHeight = rowHeight;
                    }
                }
                // A split scores its distance from the target height. The score is multiplied by
                // 1.2 when a row holds more images than the row below it, and by 1.5 when any row
                // is shorter than minWidth. The lowest score wins, and on a tie the earlier split
                // is kept.
                float diff = Math.abs(totalHeight - maxHeight);
                if (lineCounts.length > 1) {
                    if (lineCounts[0] > lineCounts[1] || (lineCounts.length > 2 && lineCounts[1] > lineCounts[2] || lineCounts.length > 3 && lineCounts[2] > lineCounts[3])) {
                        diff *= 1.2F;
                    }
                }
                if (minRowHeight < minWidth) {
                    diff *= 1.5F;
                }
                if (optimal == -1 || diff < optimalDiff) {
                    optimal = a;
                    optimalDiff = diff;
                }
            }
            // No split exists once there are more than twelve images, since four rows of three is
            // the limit. Each image then gets its own full-width row at height 0.4, with flags 3
            // for the left and right edges.
            if (optimal == -1) {
                for (int a = 0; a < count; a++) {
                    positions[a].set(0.4F, 0, 0, a, a, 1000, 3);
                }
            } else {
                int[] lineCounts = attempts.get(optimal);
                float[] rowHeights = attemptHeights.get(optimal);
                int index = 0;
                for (int row = 0; row < lineCounts.length; row++) {
                    int itemsInRow = lineCounts[row];
                    float rowHeight = rowHeights[row];
                    MediaPosition last = null;
                    int spanLeft = 1000;
                    for (int col = 0; col < itemsInRow; col++) {
                        // Widths are ratio times row height, truncated. The rounding remainder
                        // left in spanLeft goes to the last image, so each row adds up to exactly
                        // 1000.
                        int width = (int) (croppedRatios[index] * rowHeight);
                        spanLeft -= width;
                        MediaPosition position = positions[index];
                        int flags;
                        if (row == 0) {
                            flags = 4;
                        } else {
                            flags = 0;
                        }
                        if (row == lineCounts.length - 1) {
                            flags |= 8;
                        }
                        if (col == 0) {
                            flags |= 1;
                        }
                        if (col == itemsInRow - 1) {
                            flags |= 2;
                            last = position;
                        }
                        // Example: a row height of 400 with ratios 1.0 and 1.5 gives widths 400
                        // and 600 and leaves nothing over. The height stored is at least
                        // minHeight.
                        position.set(Math.max(minHeight, rowHeight / 814.0F), col, col, row, row, width, flags);
                        index++;
                    }
                    if (last != null) {
                        last.width += spanLeft;
                        last.spanSize += spanLeft;
                    }
                }
            }
        }
        return positions;
    }

    /**
     * Returns the level code for the low four bits used by mergeLevel: 1 to 6 for headings, 9 for
     * blockquotes, 12 for pullquotes, 7 for footers and 0 for every other block.
     */
    public static int headingLevel(TL_iv.PageBlock block) {
        if (block instanceof TL_iv.pageBlockHeading1) return 1;
        if (block instanceof TL_iv.pageBlockHeading2) return 2;
        if (block instanceof TL_iv.pageBlockHeading3) return 3;
        if (block instanceof TL_iv.pageBlockHeading4) return 4;
        if (block instanceof TL_iv.pageBlockHeading5) return 5;
        if (block instanceof TL_iv.pageBlockHeading6) return 6;
        if (block instanceof TL_iv.pageBlockBlockquote) return 9;
        if (block instanceof TL_iv.pageBlockBlockquoteBlocks) return 9;
        if (block instanceof TL_iv.pageBlockPullquote) return 12;
        if (block instanceof TL_iv.pageBlockFooter) return 7;
        return 0;
    }

    public static String plainText(TL_iv.RichText text) {
        StringBuilder out = new StringBuilder();
        appendPlainText(text, out);
        return out.toString();
    }

    /**
     * Flattens a rich text tree to plain text. A diff prefers its new text and falls back to the
     * old text, a concat visits every part, and any other node descends into its single inner text
     * when that is present.
     */
    public static void appendPlainText(TL_iv.RichText text, StringBuilder out) {
        if (text instanceof TL_iv.textPlain) {
            out.append(((TL_iv.textPlain) text).text);
        } else if (text instanceof TL_iv.textDiff) {
            TL_iv.textDiff diff = (TL_iv.textDiff) text;
            if (!RichTextFormatter.isEmpty(diff.text)) {
                appendPlainText(diff.text, out);
            } else if (!RichTextFormatter.isEmpty(diff.old_text)) {
                appendPlainText(diff.old_text, out);
            }
        } else if (text instanceof TL_iv.textConcat) {
            for (int i2 = 0; i2 < text.texts.size(); i2++) {
                appendPlainText(text.texts.get(i2), out);
            }
        } else {
            TL_iv.RichText inner = text.text;
            if (inner != null) {
                appendPlainText(inner, out);
            }
        }
    }

    public static TextSpanStyle createStyle(int flags) {
        TextSpanStyle style = new TextSpanStyle(0);
        style.flags = flags;
        return style;
    }

    public final boolean hasSelection() {
        // A selection counts only when a parent cell is set and reports at least one selected
        // item.
        return selectedCell != null && selectedCell.selectedCount > 0;
    }

    public final boolean hasHighlight() {
        // Looks only under the regular, non-custom theme. It returns true when any text layout
        // cell holds an emoji group with at least one holder.
        if (isRegularTheme()) {
            for (int i2 = 0; i2 < textCells.size(); i2++) {
                TextCell cell = textCells.get(i2);
                if (cell instanceof TextLayoutCell) {
                    EmojiGroup group = ((TextLayoutCell) cell).emojiGroup;
                    if (group != null && !group.holders.isEmpty()) return true;
                }
            }
        }
        return false;
    }

    public final boolean isEditable() {
        // True only for an outgoing message that isOutOwner does not match.
        return messageObject != null && messageObject.isOutgoing() && !messageObject.isOutOwner();
    }

    public final boolean isSavedMessages() {
        return messageObject != null && messageObject.isOutOwner();
    }

    public final boolean isRegularTheme() {
        // A missing theme counts as regular.
        return pageTheme == null || !pageTheme.custom;
    }

    public final boolean isCellSelected() {
        return selectedCell != null && selectedCell.isSelectionActive();
    }

    public final boolean hasAnyLink() {
        // Checks only the item that took the current touch, and returns true when one of its text
        // layout cells holds a pressed link or a pressed span.
        BlockItem touched = touchedItem;
        if (touched == null) return false;
        TextCell[] cells = touched.getTextCells();
        if (cells == null) return false;
        for (TextCell textCell : cells) {
            if (!(textCell instanceof TextLayoutCell)) continue;
            TextLayoutCell cell = (TextLayoutCell) textCell;
            if (cell.pressedLink != null || cell.pressedSpan != null) return true;
        }
        return false;
    }

    public final boolean isRtl() {
        return richMessage != null && richMessage.rtl;
    }

    public final void relayout(RichMessageLayout parent) {
        collageHeight = 0;
        contentWidth = 0;
        View view = attachedView;
        // Items bound to the attached view are detached before the list is cleared, so each one
        // gets onDetached. They are attached again at the end of relayout.
        if (view != null) for (int i2 = 0; i2 < items.size(); i2++) {
            BlockItem item = items.get(i2);
            if (item.boundView != null && item.boundView == view) {
                item.onDetached();
                if (item.checkBox != null) item.checkBox.attachedToWindow = false;
                item.boundView = null;
            }
        }
        unsupportedItems.clear();
        topUnsupportedItems.clear();
        items.clear();
        quoteRanges.clear();
        anchorIndices.clear();
        anchorSpans.clear();
        audioMessages.clear();
        audioMessageMap.clear();
        textCells.clear();
        textCellOffsets.clear();
        textCellItemIndices.clear();
        plainTextCache = "";

        // Captures the font size and density that needsRebuild compares against, and sizes both
        // paints to match.
        baseTextSize = DialogState.fontSize;
        textScale = AndroidUtilities.density;
        textPaint.setTextSize(AndroidUtilities.dp(DialogState.fontSize));
        measurePaint.setTextSize(AndroidUtilities.dp(DialogState.fontSize));

        isPart = false;
        richMessage = null;
        // isPart and richMessage were cleared first, so a message without rich content leaves an
        // empty layout with zero size. The function returns before updateSelectionText and attach
        // run.
        if (messageObject == null || messageObject.messageOwner == null || messageObject.getRichMessage() == null) return;
        richMessage = messageObject.getRichMessage();
        isPart = richMessage.part;
        // Lets createItem look at the previous layout's code blocks while the new items are built.
        parentLayout = parent;
        for (int i2 = 0; i2 < richMessage.blocks.size(); i2++) {
            TL_iv.PageBlock block = richMessage.blocks.get(i2);
            // Top-level blocks start with an empty base Rect. createItem grows it for nested
            // content.
            BlockItem created = createItem(block, 0, new Rect(), 0, isAfterParagraph(i2, richMessage.blocks));
            if (created instanceof TextBlockItem) {
                boolean paragraph = block instanceof TL_iv.pageBlockParagraph;
                if (paragraph || BlockTypes.isHeading(block)) {
                    TextBlockItem tbi = (TextBlockItem) created;
                    // The first block, if it is a paragraph, loses its top padding. The last
                    // heading or paragraph loses its bottom padding. createItem returns null for
                    // lists and for blockquotes made of blocks, so those are skipped here.
                    tbi.setPaddings(i2 == 0 && paragraph ? 0 : tbi.topPadding, i2 == richMessage.blocks.size() - 1 ? 0 : tbi.bottomPadding);
                }
            }
        }
        // List items get 3dp top and bottom padding when their neighbour is also a list item, and
        // 6dp otherwise. Example: three items in a row get (6,3), (3,3) and (3,6).
        for (int i2 = 0; i2 < items.size(); i2++) {
            BlockItem item = items.get(i2);
            if (!(item instanceof TextBlockItem) || item.listLevel <= 0) continue;
            boolean topList = i2 > 0 && items.get(i2 - 1).listLevel > 0;
            boolean bottomList = i2 + 1 < items.size() && items.get(i2 + 1).listLevel > 0;
            TextBlockItem tbi = (TextBlockItem) item;
            int vPad = AndroidUtilities.dp(topList ? 3.0F : 6.0F), dPad = AndroidUtilities.dp(bottomList ? 3.0F : 6.0F);
            tbi.setPaddings(vPad, dPad);
        }
        parentLayout = null;
        if (pageTheme != null) {
            for (int i2 = 0; i2 < items.size(); i2++) {
                items.get(i2).pageTheme = pageTheme;
            }
            // Items must exist before the theme's clickables are gathered, so this runs only after
            // the build.
            pageTheme.setClickables(getClickables());
        }
        if (view != null) for (int i2 = 0; i2 < items.size(); i2++) items.get(i2).attach(view);
        // Positions and the text index must be computed before the items are drawn or hit-tested.
        // refreshItems then resets each item's animation state to the new layout.
        updateSelectionText();
        refreshItems();
    }

    public final boolean needsRebuild(TL_iv.RichMessage newMsg, int newWidth) {
        // A different message object, font size or width, or a density change above 0.1, calls for
        // a new layout.
        return richMessage != newMsg || baseTextSize != DialogState.fontSize || Math.abs(textScale - AndroidUtilities.density) > 0.1f || newWidth != maxWidth;
    }

    public final boolean onTouchEvent(MotionEvent ev2) {
        // The horizontal band is checked only for ACTION_DOWN. An embed as the first item lets
        // touches start in the left inset, and an editable message accepts touches from x 0.
        int action = ev2.getActionMasked();
        float minX;
        if (isFirstItemSpecial() && items.get(0) instanceof EmbedBlockItem) minX = -this.leftInset;
        else if (isEditable()) minX = 0;
        else minX = this.leftInset;

        if (action != MotionEvent.ACTION_DOWN ||
            ev2.getX() >= minX && ev2.getX() <= this.contentWidth + this.rightInset) {
            // A partial message first handles its read-more button. The button uses the rectangle
            // stored by the last draw and consumes every event of a gesture that started on it.
            if (isPart) {
                float x = ev2.getX(), y = ev2.getY();
                RectF hintRect = touchBounds;
                if (action == MotionEvent.ACTION_DOWN) {
                    if (hintRect.contains(x, y)) {
                        isPressed = true;
                        if (pressAnimator != null) pressAnimator.setPressed(true);
                        return true;
                    }
                } else if (isPressed) {
                    // Moving off the button cancels the pressed look but still consumes the move.
                    // The click is then dropped at UP.
                    if (action == MotionEvent.ACTION_MOVE) {
                        if (!hintRect.contains(x, y)) {
                            if (pressAnimator != null) pressAnimator.setPressed(false);
                            isPressed = false;
                        }
                        return true;
                    } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        if (pressAnimator != null) pressAnimator.setPressed(false);
                        // A click counts only for UP inside the button, and onReadMore runs only
                        // when a parent cell and cell view are set.
                        boolean click = action == MotionEvent.ACTION_UP && hintRect.contains(x, y);
                        isPressed = false;
                        if (click && selectedCellView != null && selectedCell != null) {
                            if (attachedView != null) attachedView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                            selectedCellView.onReadMore(selectedCell);
                        }
                        return true;
                    }
                }
            }
            if (action == MotionEvent.ACTION_DOWN) {
                touchedItem = null;
                float ty = ev2.getY();
                int top = 0;
                // Finds the visible item whose band of summed heights contains y. Layout heights
                // are used here, not the interpolated animation positions.
                for (int i2 = 0; i2 < items.size(); i2++) {
                    BlockItem item = items.get(i2);
                    boolean visible = item.isVisible();
                    if (!visible) continue;
                    int h = item.getHeight();

                    if (ty >= top && ty < top + h) {
                        // The event is moved into the item's local coordinates and moved back
                        // afterwards, so the caller still sees the original coordinates.
                        ev2.offsetLocation(0, -top);
                        boolean result = item.onTouch(ev2);
                        ev2.offsetLocation(0, top);
                        if (result) {
                            touchedItem = item;
                            touchedOffset = top;
                            return true;
                        }
                        // If the item under the finger declines the touch, no other item is tried.
                        return false;
                    }
                    top += h;
                }
            } else if (touchedItem != null) {
                ev2.offsetLocation(0, -touchedOffset);
                boolean handled = touchedItem.onTouch(ev2);
                ev2.offsetLocation(0, touchedOffset);
                // The gesture ends on UP or CANCEL, so the next DOWN starts a fresh hit test.
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) touchedItem = null;
                return handled;
            }
        }
        return false;
    }

    public final ArrayList<QuoteRange> quotesAt(int index) {
        // A negative index, as getSelectedText passes for an unknown item, matches no quote.
        ArrayList<QuoteRange> result = new ArrayList<>();
        if (index < 0) return result;
        for (QuoteRange range : this.quoteRanges) {
            if (index >= range.startIndex && index <= range.endIndex) {
                result.add(range);
            }
        }
        // The ranges are sorted so that two items inside the same quotes give lists in the same
        // order. syncQuoteStack and the identity checks in getSelectedText compare these lists
        // element by element.
        Collections.sort(result, new IndexedComparator(27));
        return result;
    }

    public final void updateSelectionText() {
        collageHeight = 0;
        contentWidth = 0;
        textCells.clear();
        textCellOffsets.clear();
        textCellItemIndices.clear();
        // The first pass finds the widest item. Tables read this width in the next pass.
        for (int i2 = 0; i2 < items.size(); i2++) {
            contentWidth = Math.max(contentWidth, items.get(i2).getWidth());
        }
        for (int i2 = 0; i2 < items.size(); i2++) {
            BlockItem item = items.get(i2);
            if (!(item instanceof TableBlockItem)) continue;
            TableBlockItem table = (TableBlockItem) item;
            // Each table is given the content width minus its side padding, clamped between its
            // minimum and maximum width. Example: content 600, padding 20 and 20, min 300 and max
            // 500 give 500.
            int width = Math.max(table.minTableWidth, Math.min(table.maxTableWidth, Math.max(0, contentWidth - table.padding.left - table.padding.right)));
            table.tableWidth = width;
            table.renderer.setRenderWidth(width);
            table.tableHeight = table.renderer.getRenderHeight();
        }
        StringBuilder plainSb = new StringBuilder();
        int top = 0;
        for (int i2 = 0; i2 < items.size(); i2++) {
            BlockItem item = items.get(i2);
            boolean visible = item.isVisible();
            // Every item gets its top. Hidden items keep height 0 and do not move the next item
            // down.
            item.top = top;
            item.height = 0;
            item.visible = visible;
            item.setPosition(item.padding.left, item.padding.top + top, i2);
            if (visible) {
                TextCell[] cells = item.getTextCells();
                if (cells != null) for (TextCell tc : cells) {
                    // Only visible items add text cells, and cells without a layout are skipped.
                    // Each offset points past the newline separator, so cells "ab" and "cd" give
                    // "ab\ncd" with offsets 0 and 3.
                    if (tc == null || tc.getLayout() == null) continue;
                    if (plainSb.length() > 0) plainSb.append('\n');
                    textCellOffsets.add(plainSb.length());
                    textCellItemIndices.add(i2);
                    textCells.add(tc);
                    CharSequence label = tc.getLayout().getText();
                    if (label != null) plainSb.append(label);
                }
                item.height = item.getHeight();
                top += item.height;
            }
        }
        collageHeight = top;
        plainTextCache = plainSb;
    }

    public final void setInsets(int leftInset, int rightInset) {
        // Unchanged insets return at once, since only the details titles depend on them.
        if (this.leftInset == leftInset && this.rightInset == rightInset) return;
        this.leftInset = leftInset;
        this.rightInset = rightInset;
        for (int i2 = 0; i2 < items.size(); i2++) {
            BlockItem item = items.get(i2);
            if (item instanceof DetailsBlockItem) {
                DetailsBlockItem details = (DetailsBlockItem) item;
                TextLayoutCell title = details.titleCell;
                int shift = details.indent - details.owner.leftInset;
                // A details title's text is moved to 53dp plus the block's indent, minus the
                // owner's left inset and the cell's own text offset.
                title.textLeft = AndroidUtilities.dp(53.0F) + shift - title.textOffset;
            }
        }
    }

    public final void setParentCell(CellHolder cell, CellView cellView) {
        selectedCell = cell;
        selectedCellView = cellView;
    }

    public final void applySpan(CharacterStyle span, SpannableStringBuilder sb, int start, int end) {
        // Style spans never stack. A new SpanStyle fills only the gaps between the SpanStyles
        // already in range, so the styles of inner nodes, applied first, win over outer ones.
        if (span instanceof SpanStyle) {
            int flags = ((SpanStyle) span).flags;
            SpanStyle[] existing = sb.getSpans(start, end, SpanStyle.class);
            if (existing != null && existing.length > 0) {
                // Existing spans are sorted by start so the gaps can be walked left to right.
                // Example: an existing span on [2,4) inside [0,6) gives new spans on [0,2) and
                // [4,6).
                Arrays.sort(existing, Comparator.comparingInt(s -> sb.getSpanStart(s)));
                int pos = start;
                for (int i2 = 0; i2 < existing.length; i2++) {
                    int spanStart = sb.getSpanStart(existing[i2]), spanEnd = sb.getSpanEnd(existing[i2]);
                    if (spanStart > pos) {
                        applyUrlSpans(sb, pos, spanStart, flags);
                    }
                    pos = Math.max(pos, spanEnd);
                }
                if (pos < end) {
                    applyUrlSpans(sb, pos, end, flags);
                }
                return;
            }
            applyUrlSpans(sb, start, end, flags);
        } else {
            // Spans that are not SpanStyle simply cover the whole range.
            sb.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Splits the range wherever URLSpan coverage changes and gives each piece its own SpanStyle,
     * marked with whether a link is under it. Example: [0,10) with a link on [3,5) gives pieces
     * [0,3), [3,5) and [5,10), and only the middle one is marked.
     */
    public final void applyUrlSpans(SpannableStringBuilder sb, int start, int end, int flags) {
        int pos = start;
        while (pos < end) {
            int next = sb.nextSpanTransition(pos, end, URLSpan.class);
            boolean hasUrl = sb.getSpans(pos, next, URLSpan.class).length > 0;
            sb.setSpan(new SpanStyle(this, flags, hasUrl), pos, next, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            pos = next;
        }
    }

    public final void setTheme(PageTheme theme) {
        // Sets the theme on the layout and every item. Unlike relayout, it does not register
        // clickables with the theme.
        pageTheme = theme;
        for (int i2 = 0; i2 < items.size(); i2++) {
            items.get(i2).pageTheme = theme;
        }
    }

    public final void refreshItems() {
        for (int i2 = 0; i2 < items.size(); i2++) {
            // Called after layout and at the end of a finished transition. Each item resets its
            // animation state from this point.
            items.get(i2).resetAnimationState();
        }
    }

    public final boolean isFirstItemSpecial() {
        // True when the first item is a photo, video, collage, slideshow or embed. onTouchEvent
        // widens the touch area for an embed.
        if (items.isEmpty()) return false;
        BlockItem first = items.get(0);
        return first instanceof PhotoBlockItem || first instanceof VideoBlockItem || first instanceof CollageBlockItem || first instanceof SlideshowBlockItem || first instanceof EmbedBlockItem;
    }

    public final void attachView(View view) {
        if (view == attachedView) return;
        // The old view is detached first, so its items release their bindings before the new view
        // is bound.
        if (attachedView != null) detachView(attachedView);
        attachedView = view;
        for (int i2 = 0; i2 < items.size(); i2++) {
            items.get(i2).attach(view);
        }
    }

    public final void rebindTextLayouts(int cacheType) {
        for (int i2 = 0; i2 < textCells.size(); i2++) {
            TextCell cell = textCells.get(i2);
            if (cell instanceof TextLayoutCell) {
                TextLayoutCell layoutCell = (TextLayoutCell) cell;
                if (layoutCell.view != null) {
                    // The old emoji group is released before a new one is requested for the cell's
                    // layout. Cells without a view are left as they are.
                    AnimatedEmojiSpan.release(layoutCell.view, layoutCell.emojiGroup);
                    layoutCell.emojiGroup = null;
                    layoutCell.emojiGroup = AnimatedEmojiSpan.update(cacheType, layoutCell.view, layoutCell.owner.invalidateParent && !layoutCell.noEmojiAnimation, null, new Layout[]{layoutCell.layout});
                }
            }
        }
    }

    public final void updateColors(TLRPC.Chat chat, TLRPC.User user) {
        // The helper is always updated first. The code below may then only replace its color with
        // the quote text color.
        selectionHelper.update(messageObject, user, chat, resourceTheme, 1);
        // Messages that isOutOwner matches, and previews, keep the helper's colors as they are.
        if (messageObject == null || messageObject.isOutOwner() || messageObject.isPreview()) return;
        boolean keepColors = true;
        // Only a message with no color index, no custom colors and no usable own peer color is
        // checked further. keepColors starts true for all others.
        if (messageObject.colorIndex < 0 && messageObject.customColors == null && (!messageObject.hasOwnColor() || messageObject.peerColor == null || messageObject.peerColor.color == -1)) {
            TLRPC.Message owner = messageObject.messageOwner;
            // A forward keeps its colors only when its source user or chat, a negative id meaning
            // a chat, is known and has a collectible color.
            if (owner != null && owner.fwd_from != null && owner.fwd_from.from_id != null) {
                long fromId = DialogObject.getPeerId(owner.fwd_from.from_id);
                if (fromId < 0) {
                    TLRPC.Chat fromChat = AccountManager.getInstance(accountId).getChat(-fromId);
                    if (fromChat == null || !hasCollectibleColor(fromChat.color)) keepColors = false;
                } else {
                    TLRPC.User fromUser = AccountManager.getInstance(accountId).getUser(fromId);
                    if (fromUser == null || !hasCollectibleColor(fromUser.color)) keepColors = false;
                }
            } else if (!DialogObject.isUserDialog(MessageObject.B0(owner)) && !messageObject.isSavedDialog()) {
                // A channel post uses the chat's color, or the signing sender's color when
                // signature profiles are on. Other group messages never keep their colors.
                if (messageObject.isFromChannel() && chat != null) {
                    if (!chat.signature_profiles) {
                        keepColors = hasCollectibleColor(chat.color);
                    } else {
                        long senderId = messageObject.getSenderId();
                        if (senderId >= 0) {
                            TLRPC.User senderUser = AccountManager.getInstance(accountId).getUser(senderId);
                            if (senderUser == null || !hasCollectibleColor(senderUser.color)) keepColors = false;
                        } else {
                            TLRPC.Chat senderChat = AccountManager.getInstance(accountId).getChat(-senderId);
                            if (senderChat == null || !hasCollectibleColor(senderChat.color)) keepColors = false;
                        }
                    }
                } else {
                    keepColors = false;
                }
            } else if (user == null || !hasCollectibleColor(user.color)) {
                keepColors = false;
            }
        }
        if (!keepColors) {
            boolean dark = resourceTheme != null ? resourceTheme.isDark() : Theme.currentTheme.isDark();
            int textColor = Theme.getColor(Theme.key_quoteText, resourceTheme);
            // When the colors are not kept, quotes are drawn in the theme's quote text color, with
            // a dark or light flag from the active theme.
            selectionHelper.setColor(textColor, dark);
        }
    }

    public final void detachView(View view) {
        // Acts only when view is the view currently attached.
        if (attachedView != view || attachedView == null) return;
        if (releaseHandler != null) {
            releaseHandler.release(view);
            releaseHandler = null;
        }
        attachedView = null;
        for (int i2 = 0; i2 < items.size(); i2++) {
            BlockItem item = items.get(i2);
            if (item.boundView != null && item.boundView == view) {
                item.onDetached();
                if (item.checkBox != null) {
                    item.checkBox.attachedToWindow = false;
                }
                item.boundView = null;
            }
        }
        if (view == selectedCell) {
            selectedCell = null;
            selectedCellView = null;
        }
    }

    public final void draw(Canvas canvas, int insetLeft, int insetRight, TransitionParams transition) {
        // The insets are applied before drawing, so details titles are placed for these insets.
        setInsets(insetLeft, insetRight);
        int color = Theme.getColor(isSavedMessages() ? Theme.key_outLinkText : Theme.key_inLinkText, resourceTheme);
        textPaint.linkColor = color;
        boolean clipTop = isPart;
        // A partial message shows at most 900dp of content.
        int teaserHeight = Math.min(collageHeight, AndroidUtilities.dp(900.0F));
        if (clipTop) {
            // Content is drawn into an offscreen layer clipped to the teaser height. The edge fade
            // drawn later can then fade the bottom of what is already drawn before the layer is
            // merged at restore.
            canvas.saveLayerAlpha(-insetLeft, 0, contentWidth + insetRight, teaserHeight, 255, Canvas.ALL_SAVE_FLAG);
        }
        float hlT = 0, hlB = 0;
        boolean hlActive = selectedCell != null && selectedCell.highlightHeight > 0;
        if (hlActive) {
            // Turns the parent cell's highlight band into layout coordinates. drawItems then skips
            // items that lie fully outside it.
            hlT = selectedCell.highlightTop - selectedCell.topOffset;
            hlB = selectedCell.highlightHeight + hlT;
        }
        drawItems(canvas, transition, hlActive, hlT, hlB);
        if (clipTop) {
            RectF overlay = AndroidUtilities.rectTmp;
            // Fades the bottom 32dp of the teaser before the layer is restored.
            overlay.set(-insetLeft, teaserHeight - AndroidUtilities.dp(32.0F), contentWidth + insetRight, teaserHeight);
            rippleHelper.drawEdgeFade(canvas, overlay, 3, 1.0F);
            canvas.restore();

            int hintColor = Theme.getColor(isSavedMessages() ? Theme.key_outHintText : Theme.key_inHintText, resourceTheme);
            if (hintDrawable == null) {
                hintDrawable = new StaticTextLayout(LocaleController.getString(2131745339, null), 16.0F, AndroidUtilities.getBoldTypeface());
            }
            if (pressAnimator == null) {
                pressAnimator = new PressAnimator(attachedView, 1.5f, 2f);
            } else if (pressAnimator.view != attachedView) {
                pressAnimator.view = attachedView;
            }
            if (quotePaint == null) {
                quotePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            }
            quotePaint.setColor(Theme.multAlpha(0.1f, hintColor));
            float hintH = AndroidUtilities.dp(42.0F);
            float hintW = hintDrawable.getWidth();
            // The button spans the content width plus both insets less 24dp, sits 4dp below the
            // teaser and is 42dp tall. The stored rectangle is what onTouchEvent tests.
            float buttonWidth = contentWidth + leftInset + rightInset - AndroidUtilities.dp(24.0F);
            float lineCenterX = (contentWidth + leftInset + rightInset) / 2.0F - leftInset;
            float heightTop = AndroidUtilities.dp(4.0F) + teaserHeight;
            float halfWidth = buttonWidth / 2.0F;
            RectF hintRect = touchBounds;
            hintRect.set(lineCenterX - halfWidth, heightTop, lineCenterX + halfWidth, hintH + heightTop);
            // While the parent reports loading, the outline effect is created or restarted. When
            // loading stops, it is made to disappear.
            boolean pressed = selectedCell != null && selectedCellView != null && selectedCellView.isLoading(selectedCell, 7);
            if (highlightEffect != null && !pressed && !highlightEffect.isDisappeared() && !highlightEffect.isDisappearing()) {
                highlightEffect.disappear();
            }
            if (highlightEffect == null && pressed) {
                highlightEffect = new LoadingDrawable();
                highlightEffect.strokePaint.setStrokeWidth(AndroidUtilities.dp(1.25f));
                highlightEffect.stroke = true;
            } else if (highlightEffect != null && pressed && (highlightEffect.isDisappeared() || highlightEffect.isDisappearing())) {
                highlightEffect.start = -1L;
                highlightEffect.disappearStart = -1L;
            }
            if (highlightEffect != null) {
                highlightEffect.setColors(Theme.multAlpha(0.1f, hintColor), Theme.multAlpha(0.3f, hintColor), Theme.multAlpha(0.3f, hintColor), Theme.multAlpha(1.2f, hintColor));
            }
            // The press scale shrinks the button around its center. The matching restore runs only
            // when a scale was applied.
            float scale = pressAnimator.getScale(0.075f);
            boolean scaled = scale != 1.0F;
            if (scaled) {
                canvas.save();
                canvas.scale(scale, scale, hintRect.centerX(), hintRect.centerY());
            }
            canvas.drawRoundRect(hintRect, AndroidUtilities.dp(8.0F), AndroidUtilities.dp(8.0F), quotePaint);
            if (highlightEffect != null && !highlightEffect.isDisappeared()) {
                highlightEffect.setRect(hintRect);
                highlightEffect.setRadius(8.0F);
                highlightEffect.draw(canvas);
                // The view is redrawn while the outline is still visible, so its animation keeps
                // running.
                if (attachedView != null) {
                    attachedView.invalidate();
                }
            }
            hintDrawable.draw(hintRect.centerX() - hintW / 2, hintRect.centerY(), 1.0F, hintColor, canvas);
            if (scaled) {
                canvas.restore();
            }
        }
    }

    public final void drawItems(Canvas canvas, TransitionParams motion, boolean highlight, float hlTop, float hlBottom) {
        // Quote backgrounds are drawn first, so items are painted over them. Each range runs from
        // the top of its start item to the bottom of its end item.
        if (!quoteRanges.isEmpty()) for (QuoteRange range : quoteRanges) {
            int yFrom = getItemTop(range.startIndex, motion);
            int end = range.endIndex;
            int yTo;
            // Without a running transition, or with an end index out of range, the bottom is the
            // summed height of the visible items up to the end item. An out-of-range end reaches
            // collageHeight.
            if (end < 0 || end >= items.size() || motion == null || !isAnimatingIn && !isAnimating) {
                yTo = 0;
                int i2 = 0;
                while (true) {
                    if (i2 >= items.size()) {
                        yTo = collageHeight;
                        break;
                    }
                    BlockItem item = items.get(i2);
                    boolean visible = item.isVisible();
                    Rect pad = item.padding;
                    if (visible) {
                        yTo += motion != null && (isAnimatingIn || isAnimating) ? AndroidUtilities.lerpInt(Math.max(0.0F, Math.min(1.0F, motion.progress)), item.prevHeight, item.height) : item.getHeight();
                        // When the end item's bottom padding is above 4dp, the bottom edge is
                        // adjusted through ContextUtils.subtractOverhang.
                        if (i2 == end && pad.bottom > AndroidUtilities.dp(4.0F)) {
                            yTo = ContextUtils.subtractOverhang(4.0F, pad.bottom, yTo);
                        }
                    }
                    if (i2 == end) break;
                    i2++;
                }
            } else {
                // During a transition the bottom is interpolated from the end item's previous
                // bottom to its current one.
                float progress = Math.max(0.0F, Math.min(1.0F, motion.progress));
                BlockItem item = items.get(end);
                int shift = ContextUtils.widthMinusDp(4.0F, item.padding.bottom, 0);
                float from = item.prevTop + item.prevHeight - (item.prevVisible ? shift : 0);
                float to = item.top + item.height;
                if (!item.visible) shift = 0;
                yTo = Math.round(AndroidUtilities.lerp(from, to - shift, progress));
            }
            float scaleY = 1.0F;
            // The background is scaled by the product of the scales of the visible items it
            // covers.
            for (int i2 = range.startIndex; i2 < Math.min(range.endIndex + 1, items.size()); i2++) {
                BlockItem item = items.get(i2);
                if (item.isVisible()) scaleY = item.getScale() * scaleY;
            }
            // Each nesting depth trims 3dp more from the top and bottom. The trim is applied only
            // when the band stays taller than the total trim. Example: depth 1 with an 8dp top
            // inset trims 11dp from the top.
            int depthShift = AndroidUtilities.dp(3.0F) * range.depth;
            int trimTop = range.topInset + depthShift, trimBottom = depthShift + range.bottomInset;
            if (yTo - yFrom > trimTop + trimBottom) {
                yFrom = yFrom + trimTop;
                yTo = yTo - trimBottom;
            }
            RectF bounds = AndroidUtilities.rectTmp;
            // The right edge moves in 12dp per depth, so nested quotes are narrower.
            bounds.set(range.left, yFrom, contentWidth - AndroidUtilities.dp(range.depth * 12), yTo);
            canvas.save();
            canvas.scale(scaleY, scaleY, bounds.centerX(), bounds.centerY());
            float radius = (float) Math.floor(DialogState.bubbleRadius / 3.0F);
            selectionHelper.drawBackground(canvas, bounds, radius, radius, radius, 1.0F, false, false);
            selectionHelper.drawForeground(canvas, bounds, 1.0F);
            canvas.restore();
        }

        for (int i2 = 0; i2 < items.size(); i2++) {
            BlockItem item = items.get(i2);
            if (!(item instanceof PullquoteBlockItem)) continue;
            if (!(item.visible || item.prevVisible)) continue;
            PullquoteBlockItem block = (PullquoteBlockItem) item;

            // A pullquote frame is as wide as its longest text or caption line, plus 30dp on each
            // side, and is centered. It is skipped when no line has width.
            int nestedInset = Math.max(block.textCell.getMaxLineWidth(), block.captionCell != null ? block.captionCell.getMaxLineWidth() : 0);
            if (nestedInset <= 0) continue;

            boolean animate = motion != null && (isAnimatingIn || isAnimating);
            float progress = animate ? Math.max(0.0F, Math.min(1.0F, motion.progress)) : 1.0F;
            // The frame fades between its previous and current visibility during a transition, and
            // is skipped once fully transparent.
            float alpha = animate ? AndroidUtilities.lerp(block.prevVisible ? 1.0F : 0.0F, block.visible ? 1.0F : 0.0F, progress) : block.visible ? 1.0F : 0.0F;
            if (alpha <= 0) continue;

            float cx = (contentWidth + rightInset - leftInset) / 2.0F, cw = nestedInset / 2.0F;
            float x1 = cx - cw - AndroidUtilities.dp(30.0F), x2 = cx + cw + AndroidUtilities.dp(30.0F);
            float top = animate ? AndroidUtilities.lerp(block.prevTop, block.top, progress) : block.top;
            float height = animate ? AndroidUtilities.lerpInt(progress, block.prevHeight, block.height) : block.getHeight();
            float y1 = AndroidUtilities.dp(8.0F) + top;
            float y2 = top + height - AndroidUtilities.dp(8.0F);
            if (y2 <= y1) continue;
            RectF bounds = AndroidUtilities.rectTmp;
            bounds.set(x1, y1, x2, y2);
            float radius = (float) Math.floor(DialogState.bubbleRadius / 2.0F);
            selectionHelper.drawBackground(canvas, bounds, radius, radius, radius, alpha, false, false);
            if (quoteDrawable == null) {
                // Loaded once and mutated, so the color filter and alpha set here do not reach
                // other users of the same resource.
                quoteDrawable = ApplicationLoader.applicationContext.getDrawable(ru.koddela.telegram.demo.R.drawable.mini_quote).mutate();
            }
            quoteDrawable.setColorFilter(selectionHelper.getColor(), PorterDuff.Mode.SRC_IN);
            quoteDrawable.setAlpha((int) (alpha * 255.0F));
            int dw = quoteDrawable.getIntrinsicWidth(), dh = quoteDrawable.getIntrinsicHeight();
            canvas.save();
            canvas.clipRect(x1, y1, x2, y2);
            quoteDrawable.setBounds((int) x1 + AndroidUtilities.dp(8.0F), (int) y1 + AndroidUtilities.dp(7.0F), ContextUtils.offsetForward(8.0F, (int) x1, dw), ContextUtils.offsetForward(7.0F, (int) y1, dh));
            // The first quote mark goes in the top-left corner, flipped on both axes. The second
            // goes in the bottom-right corner, flipped vertically. Both are clipped to the frame.
            canvas.scale(-1.0F, -1.0F, quoteDrawable.getBounds().centerX(), quoteDrawable.getBounds().centerY());
            quoteDrawable.draw(canvas);
            canvas.restore();
            canvas.save();
            canvas.clipRect(x1, y1, x2, y2);
            quoteDrawable.setBounds(ContextUtils.offsetBackward(8.0F, (int) x2, dw), ContextUtils.offsetBackward(7.0F, (int) y2, dh), (int) x2 - AndroidUtilities.dp(8.0F), (int) y2 - AndroidUtilities.dp(7.0F));
            canvas.scale(1.0F, -1.0F, quoteDrawable.getBounds().centerX(), quoteDrawable.getBounds().centerY());
            quoteDrawable.draw(canvas);
            canvas.restore();
            // The alpha is reset, since the drawable is kept across frames and items.
            quoteDrawable.setAlpha(255);
        }

        // The fade-in runs while the message is pending in the account or while forceVisible is
        // set.
        boolean fadeIn = forceVisible || messageObject != null && AccountManager.getInstance(accountId).pendingMessages.isPending(messageObject);
        if (!fadeIn && fadeAnimator == null) {
            fadeProgress = 0.0F;
        } else {
            if (fadeAnimator == null) fadeAnimator = new AnimatedFloat(0L, 350L, BezierInterpolator.EASE_OUT);
            // The view keeps being redrawn while the fade progress is above zero.
            if ((fadeProgress = fadeAnimator.animateTo(false, fadeIn ? 1.0F : 0.0F)) > 0.0F) {
                if (attachedView != null) attachedView.invalidate();
            }
        }

        float progress;
        if (motion != null && (isAnimatingIn || isAnimating)) {
            progress = Math.max(0.0F, Math.min(1.0F, motion.progress));
        } else {
            progress = 1.0F;
        }
        animationProgress = progress;
        // Once the transition has finished, both animation flags are cleared, so later frames draw
        // the static layout.
        if (progress >= 1.0F) {
            isAnimatingIn = false;
            isAnimating = false;
        }
        boolean animatingIn = isAnimatingIn;
        // Highlight culling is used only on static frames, since items move during transitions.
        boolean doHighlight = !animatingIn && !isAnimating ? highlight : false;
        // During an animate-in, each details block gets a clip band. It runs from its interpolated
        // top plus the header height down to the interpolated top of the first later item that is
        // not nested in it, or without limit if none follows.
        boolean clipLayer = animatingIn && progress < 1.0F;
        if (clipLayer) {
            for (int i2 = 0; i2 < items.size(); i2++) {
                BlockItem item = items.get(i2);
                if (item instanceof DetailsBlockItem) {
                    DetailsBlockItem details = (DetailsBlockItem) item;
                    details.clipTop = AndroidUtilities.lerp(details.prevTop, details.top, progress) + details.getHeight();
                    float bottom = Float.MAX_VALUE;
                    for (int j = i2 + 1; j < items.size(); j++) {
                        BlockItem next = items.get(j);
                        boolean descendant = false;
                        for (BlockItem p = next.parentDetails; p != null; p = p.parentDetails) {
                            if (p == details) {
                                descendant = true;
                                break;
                            }
                        }
                        if (!descendant) {
                            bottom = AndroidUtilities.lerp(items.get(j).prevTop, items.get(j).top, progress);
                            break;
                        }
                    }
                    details.clipBottom = bottom;
                }
            }
        }
        for (int i2 = 0; i2 < items.size(); i2++) {
            BlockItem item = items.get(i2);
            if (item instanceof CollapsibleBlockquote) {
                CollapsibleBlockquote collapsible = (CollapsibleBlockquote) item;
                // A collapsible quote interpolates its expand amount and total height between the
                // old and new collapsed states.
                collapsible.expandProgress = AndroidUtilities.lerp(!collapsible.lastCollapsed ? 1.0F : 0.0F, !collapsible.collapsed ? 1.0F : 0.0F, progress);
                collapsible.totalHeight = AndroidUtilities.lerpInt(progress, collapsible.prevHeight, collapsible.height);
            }
        }
        for (int i2 = 0; i2 < items.size(); i2++) {
            BlockItem item = items.get(i2);
            if (!(item.visible || item.prevVisible)) continue;
            float top = AndroidUtilities.lerp(item.prevTop, item.top, progress);
            boolean detailsEnd = item instanceof DetailsEndBlockItem;
            // Each item fades with its visibility change. The details end marker is always drawn
            // fully opaque.
            float alpha = detailsEnd ? 1.0F : AndroidUtilities.lerp(item.prevVisible ? 1.0F : 0.0F, item.visible ? 1.0F : 0.0F, progress);
            if (alpha <= 0) continue;
            int h = item.getHeight();
            if (doHighlight && (top + h <= hlTop || top >= hlBottom)) continue;
            canvas.save();
            // An item nested in details is clipped to the overlap of the bands of all its
            // ancestors. When that overlap is empty, the item is skipped.
            if (clipLayer && item.parentDetails != null && !detailsEnd) {
                float clipTop = -Float.MAX_VALUE, clipBot = Float.MAX_VALUE;
                for (DetailsBlockItem p = item.parentDetails; p != null; p = p.parentDetails) {
                    clipTop = Math.max(clipTop, p.clipTop);
                    clipBot = Math.min(clipBot, p.clipBottom);
                }
                if (clipBot <= clipTop) {
                    canvas.restore();
                    continue;
                }
                canvas.clipRect(-this.leftInset, clipTop, contentWidth + this.rightInset, clipBot);
            }
            canvas.translate(0, top);
            if (alpha < 1) {
                // Partial alpha is applied through a layer the height of the item, so the item's
                // overlapping parts fade together.
                int layer = canvas.saveLayerAlpha(-this.leftInset, 0, contentWidth + this.rightInset, h, (int) (alpha * 255), Canvas.ALL_SAVE_FLAG);
                item.draw(canvas);
                canvas.restoreToCount(layer);
            } else {
                item.draw(canvas);
            }
            canvas.restore();
        }
        // A finished transition resets the item animation state, so the previous values match the
        // current layout.
        if (progress >= 1.0F) refreshItems();
    }

    public final void drawWithFilter(Canvas canvas, ColorFilter filter) {
        // Draws nothing under a custom theme. Items are drawn at their static tops, with no
        // transition applied.
        if (!isRegularTheme()) return;
        for (int i2 = 0; i2 < items.size(); i2++) {
            BlockItem item = items.get(i2);
            if (!item.visible) continue;
            canvas.save();
            canvas.translate(0, item.top);
            item.drawWithFilter(canvas, filter);
            canvas.restore();
        }
    }

    public final BlockItem createItem(TL_iv.PageBlock block, int level, Rect base, int inheritedLevel, boolean afterParagraph) {
        // Once the side padding built up through nesting reaches the layout width, no item is
        // created, so deeper nesting is dropped.
        if (base.left + base.right >= maxWidth) return null;
        // Each branch appends its items to items in document order. It returns the item that
        // stands for the block, or null when the block yields several items or none.
        if (block instanceof TL_iv.pageBlockThinking) {
            Rect textPadding = new Rect();
            SpannableStringBuilder text = buildText(block.text, 0);
            ThinkingBlockItem item = new ThinkingBlockItem(this, textPadding, maxWidth, text);
            items.add(item);
            return item;
        } else if (BlockTypes.isHeading(block) || block instanceof TL_iv.pageBlockFooter || block instanceof TL_iv.pageBlockParagraph) {
            boolean heading = BlockTypes.isHeading(block);
            // The block's level code replaces the inherited one, and the inherited style bits are
            // kept.
            int merged = mergeLevel(inheritedLevel, headingLevel(block));
            SpannableStringBuilder text = buildText(block.text, merged);
            TextBlockItem item = new TextBlockItem(this, base, maxWidth, text);
            if (heading) {
                item.setPaddings(AndroidUtilities.dp(10.0F), AndroidUtilities.dp(6.0F));
            } else if (block instanceof TL_iv.pageBlockParagraph) {
                // A paragraph that follows a paragraph gets no top padding, so only the previous
                // bottom padding separates them.
                item.setPaddings(afterParagraph ? 0 : AndroidUtilities.dp(6.0F), AndroidUtilities.dp(6.0F));
            }
            // Each kind of text block stores its own string resource id; paragraphs store 0.
            item.kindRes = block instanceof TL_iv.pageBlockHeading1 ? 2131754030
                    : block instanceof TL_iv.pageBlockHeading2 ? 2131754029
                    : block instanceof TL_iv.pageBlockHeading3 ? 2131754028
                    : block instanceof TL_iv.pageBlockHeading4 ? 2131754027
                    : block instanceof TL_iv.pageBlockHeading5 ? 2131754026
                    : block instanceof TL_iv.pageBlockHeading6 ? 2131754025
                    : block instanceof TL_iv.pageBlockFooter ? 2131754032 : 0;
            items.add(item);
            return item;
        } else if (block instanceof TL_iv.pageBlockPreformatted) {
            TL_iv.pageBlockPreformatted pre = (TL_iv.pageBlockPreformatted) block;
            PreformattedBlockItem prev = null;
            // Reuses the first code block of the previous layout whose text is a non-empty prefix
            // of this one. Example: an earlier "abc" matches a new "abcd".
            if (parentLayout != null) for (BlockItem prevItem : parentLayout.items) if (prevItem instanceof PreformattedBlockItem) {
                String prevText = ((PreformattedBlockItem) prevItem).codeText, code = plainText(block.text);
                if (prevText != null && code != null && prevText.length() <= code.length() && code.length() > 0 && code.startsWith(prevText)) {
                    prev = (PreformattedBlockItem) prevItem;
                    break;
                }
            }
            PreformattedBlockItem preformatted = new PreformattedBlockItem(this, base, maxWidth, pre, prev);
            preformatted.kindRes = 2131754055;
            items.add(preformatted);
            return preformatted;
        } else if (block instanceof TL_iv.pageBlockList) {
            TL_iv.pageBlockList bl = (TL_iv.pageBlockList) block;
            int childLevel = level + 1;
            // The marker column is 16dp wide, or 26dp when any item in the list has a checkbox.
            measurePaint.setTextSize(AndroidUtilities.dp(DialogState.fontSize));
            int markerWidth = AndroidUtilities.dp(16.0F);
            for (int i2 = 0; i2 < bl.items.size(); i2++) {
                TL_iv.PageListItem li = bl.items.get(i2);
                int required = li.checkbox ? AndroidUtilities.dp(26.0F) : AndroidUtilities.dp(16.0F);
                markerWidth = Math.max(markerWidth, required);
            }
            Rect shifted = new Rect(base);
            // The content is shifted by the marker width on the starting side, which is the right
            // side for right-to-left text.
            if (isRtl()) {
                shifted.right += markerWidth;
            } else {
                shifted.left += markerWidth;
            }
            for (int i2 = 0; i2 < bl.items.size(); i2++) {
                TL_iv.PageListItem item = bl.items.get(i2);
                if (item instanceof TL_iv.TL_pageListItemText) {
                    TL_iv.TL_pageListItemText tItem = (TL_iv.TL_pageListItemText) item;
                    Rect itemPadding = new Rect(shifted);
                    SpannableStringBuilder text = buildText(tItem.text, inheritedLevel);
                    BlockItem prefixed = new TextBlockItem(this, itemPadding, maxWidth, text);
                    prefixed.markerWidth = markerWidth;
                    // A checkbox replaces the bullet. The bullet character is picked from three by
                    // level % 3, so the markers cycle with nesting depth.
                    if (tItem.checkbox) prefixed.setCheckbox(tItem, tItem.checked);
                    else prefixed.setMarker("" + "\u2022\u25e6\u25aa".charAt(level % 3));
                    boolean markerSet = tItem.checkbox, markerToggle = tItem.checked;
                    prefixed.listLevel = childLevel;
                    prefixed.orderedList = false;
                    prefixed.hasCheckbox = markerSet;
                    prefixed.isChecked = markerToggle;
                    items.add(prefixed);
                } else if (item instanceof TL_iv.TL_pageListItemBlocks) {
                    // Only the first item created for a multi-block list entry gets the marker and
                    // checkbox. The k flag stops the later ones.
                    TL_iv.TL_pageListItemBlocks blocks = (TL_iv.TL_pageListItemBlocks) item;
                    if (blocks.blocks.isEmpty()) continue;
                    int insertionIndex = items.size(), k = 0;
                    for (int j = 0; j < blocks.blocks.size(); j++) {
                        BlockItem prefixed = createItem(blocks.blocks.get(j), childLevel, new Rect(shifted), inheritedLevel, isAfterParagraph(j, blocks.blocks));
                        if (prefixed == null || k != 0) continue;
                        prefixed.markerWidth = markerWidth;
                        if (blocks.checkbox) prefixed.setCheckbox(blocks, blocks.checked);
                        else prefixed.setMarker("" + "\u2022\u25e6\u25aa".charAt(level % 3));
                        boolean markerSet = blocks.checkbox, markerToggle = blocks.checked;
                        prefixed.listLevel = childLevel;
                        prefixed.orderedList = false;
                        prefixed.hasCheckbox = markerSet;
                        prefixed.isChecked = markerToggle;
                        k = 1;
                    }
                    int size = items.size();
                    // Items added for this entry that still have list level 0 are given the child
                    // level. Items from deeper nested lists already carry their own level and keep
                    // it.
                    for (int j = insertionIndex; j < size; j++) {
                        BlockItem item2 = items.get(j);
                        if (item2.listLevel != 0) continue;
                        item2.listLevel = childLevel;
                        item2.orderedList = false;
                    }
                }
            }
            return null;
        } else if (block instanceof TL_iv.pageBlockOrderedList) {
            TL_iv.pageBlockOrderedList bl = (TL_iv.pageBlockOrderedList) block;
            int childLevel = level + 1;
            measurePaint.setTextSize(AndroidUtilities.dp(DialogState.fontSize));
            // Numbers are measured in a bold copy of the paint. The column is the widest number
            // plus 8dp, plus 26dp with a checkbox, and never less than 16dp.
            TextPaint numPaint = new TextPaint(measurePaint);
            numPaint.setTypeface(AndroidUtilities.getBoldTypeface());
            int markerWidth = AndroidUtilities.dp(16.0F);
            for (int i2 = 0; i2 < bl.items.size(); i2++) {
                TL_iv.PageListOrderedItem li = bl.items.get(i2);
                String number = orderedItemNumber(bl, li, i2);
                int checkInset = li.checkbox ? AndroidUtilities.dp(26.0F) : 0;
                int numberWidth = (int) Math.ceil(numPaint.measureText(number));
                markerWidth = Math.max(markerWidth, AndroidUtilities.dp(8.0F) + numberWidth + checkInset);
            }
            Rect shifted = new Rect(base);
            if (isRtl()) {
                shifted.right += markerWidth;
            } else {
                shifted.left += markerWidth;
            }
            for (int i2 = 0; i2 < bl.items.size(); i2++) {
                TL_iv.PageListOrderedItem item = bl.items.get(i2);
                if (item instanceof TL_iv.TL_pageListOrderedItemText) {
                    TL_iv.TL_pageListOrderedItemText tItem = (TL_iv.TL_pageListOrderedItemText) item;
                    Rect itemPadding = new Rect(shifted);
                    SpannableStringBuilder text = buildText(tItem.text, inheritedLevel);
                    BlockItem prefixed = new TextBlockItem(this, itemPadding, maxWidth, text);
                    prefixed.markerWidth = markerWidth;
                    // Plain entries always show a number, even when a checkbox is also set.
                    prefixed.setMarker(orderedItemNumber(bl, tItem, i2));
                    if (tItem.checkbox) prefixed.setCheckbox(tItem, tItem.checked);
                    boolean markerSet = tItem.checkbox, markerToggle = tItem.checked;
                    prefixed.listLevel = childLevel;
                    prefixed.orderedList = true;
                    prefixed.hasCheckbox = markerSet;
                    prefixed.isChecked = markerToggle;
                    items.add(prefixed);
                } else if (item instanceof TL_iv.TL_pageListOrderedItemBlocks) {
                    TL_iv.TL_pageListOrderedItemBlocks blocks = (TL_iv.TL_pageListOrderedItemBlocks) item;
                    if (blocks.blocks.isEmpty()) continue;
                    int insertionIndex = items.size(), k = 0;
                    for (int j = 0; j < blocks.blocks.size(); j++) {
                        BlockItem prefixed = createItem(blocks.blocks.get(j), childLevel, new Rect(shifted), inheritedLevel, isAfterParagraph(j, blocks.blocks));
                        if (prefixed == null || k != 0) continue;
                        prefixed.markerWidth = markerWidth;
                        if (blocks.checkbox) prefixed.setCheckbox(blocks, blocks.checked);
                        prefixed.setMarker(orderedItemNumber(bl, blocks, i2));
                        if (blocks.checkbox) prefixed.setCheckbox(blocks, blocks.checked);
                        boolean markerSet = blocks.checkbox, markerToggle = blocks.checked;
                        prefixed.listLevel = childLevel;
                        prefixed.orderedList = true;
                        prefixed.hasCheckbox = markerSet;
                        prefixed.isChecked = markerToggle;
                        k = 1;
                    }
                    int size = items.size();
                    for (int j = insertionIndex; j < size; j++) {
                        BlockItem item2 = items.get(j);
                        if (item2.listLevel != 0) continue;
                        item2.listLevel = childLevel;
                        item2.orderedList = true;
                    }
                }
            }
            return null;
        } else if (block instanceof TL_iv.pageBlockBlockquote) {
            // A blockquote yields one item. A collapsed quote becomes a collapsible item that
            // holds its caption after a newline. A regular quote gets a separate quote item with
            // its own padding.
            int innerLeft = base.left;
            int startItem = items.size();
            TL_iv.pageBlockBlockquote bq = (TL_iv.pageBlockBlockquote) block;
            SpannableStringBuilder quoteText = buildText(block.text, mergeLevel(inheritedLevel, headingLevel(block)));
            boolean hasCaption = bq.caption != null && !TextUtils.isEmpty(plainText(bq.caption));
            SpannableStringBuilder captionText = hasCaption ? buildText(bq.caption, mergeLevel(inheritedLevel, 11)) : null;
            BlockItem quoteItem;
            if (bq.collapsed) {
                SpannableStringBuilder combined = new SpannableStringBuilder(quoteText);
                int detailsStart = -1;
                if (captionText != null) {
                    combined.append('\n');
                    // captionStart records where the caption begins, and getSelectedText exports
                    // the text from there on as a cite element. It stays -1 without a caption.
                    detailsStart = combined.length();
                    combined.append((CharSequence) captionText);
                }
                Rect padding = new Rect(base.left + AndroidUtilities.dp(12.0F), base.top + AndroidUtilities.dp(4.0F), base.right + AndroidUtilities.dp(20.0F), base.bottom + AndroidUtilities.dp(4.0F));
                CollapsibleBlockquote common = new CollapsibleBlockquote(this, padding, maxWidth, bq, combined);
                quoteItem = common;
                common.captionStart = detailsStart;
                common.setPaddings(AndroidUtilities.dp(8.0F), AndroidUtilities.dp(8.0F));
            } else {
                quoteItem = new QuoteBlockItem(this, new Rect(base.left + AndroidUtilities.dp(12.0F), base.top + AndroidUtilities.dp(12.0F), base.right + AndroidUtilities.dp(12.0F), base.bottom + AndroidUtilities.dp(14.0F)), maxWidth, quoteText, captionText, Layout.Alignment.ALIGN_NORMAL);
            }
            quoteItem.kindRes = 2131753996;
            items.add(quoteItem);
            int endItem = items.size() - 1;
            int topInset = AndroidUtilities.dp(8.0F);
            int bottomInset = bq.collapsed ? AndroidUtilities.dp(8.0F) : 0;
            // Records the item span, left edge, nesting level and insets. drawItems paints the
            // background from these, and quotesAt uses them for export. Only collapsed quotes get
            // a bottom inset.
            quoteRanges.add(new QuoteRange(startItem, endItem, innerLeft, level, topInset, bottomInset));
            return quoteItem;
        } else if (block instanceof TL_iv.pageBlockBlockquoteBlocks) {
            int innerLeft = base.left;
            int nestedLevel = level + 1;
            int startItem = items.size();
            TL_iv.pageBlockBlockquoteBlocks bb = (TL_iv.pageBlockBlockquoteBlocks) block;
            boolean hasCaption = bb.caption != null && !TextUtils.isEmpty(plainText(bb.caption));
            for (int j = 0; j < bb.blocks.size(); j++) {
                boolean first = j == 0, last = j == bb.blocks.size() - 1;
                TL_iv.PageBlock inner = bb.blocks.get(j);
                // Children are indented 12dp on both sides. The first child gets 4dp more on top,
                // and the last gets 4dp more at the bottom unless a caption follows.
                Rect innerBase = new Rect(base.left + AndroidUtilities.dp(12.0F), base.top + (first ? AndroidUtilities.dp(4.0F) : 0), base.right + AndroidUtilities.dp(12.0F), base.bottom + ((last && !hasCaption) ? AndroidUtilities.dp(4.0F) : 0));
                // Children inherit the blockquote level code 9, so their text is styled as quoted.
                createItem(inner, nestedLevel, innerBase, mergeLevel(inheritedLevel, 9), isAfterParagraph(j, bb.blocks));
            }
            if (items.size() > startItem) {
                items.get(startItem).quoteKindRes = 2131753996;
            }
            if (hasCaption) {
                SpannableStringBuilder captionText = buildText(bb.caption, mergeLevel(inheritedLevel, 11));
                Rect captionPadding = new Rect(base.left + AndroidUtilities.dp(12.0F), base.top, base.right + AndroidUtilities.dp(12.0F), base.bottom + AndroidUtilities.dp(6.0F));
                TextBlockItem caption = new TextBlockItem(this, captionPadding, maxWidth, new SpannableStringBuilder(captionText));
                // captionStart 0 marks the whole caption item as caption text for export.
                caption.captionStart = 0;
                caption.setPaddings(AndroidUtilities.dp(2.0F), 0);
                items.add(caption);
            }
            int endItem = items.size() - 1;
            // The range covers every child item and the caption.
            quoteRanges.add(new QuoteRange(startItem, endItem, innerLeft, level, 0, 0));
            return null;
        } else if (block instanceof TL_iv.pageBlockPullquote) {
            TL_iv.pageBlockPullquote pq = (TL_iv.pageBlockPullquote) block;
            SpannableStringBuilder quoteText = buildText(block.text, mergeLevel(inheritedLevel, headingLevel(block)));
            boolean hasCaption = pq.caption != null && !TextUtils.isEmpty(plainText(pq.caption));
            SpannableStringBuilder captionText = hasCaption ? buildText(pq.caption, mergeLevel(inheritedLevel, 11)) : null;
            int xInset = AndroidUtilities.dp(30.0F);
            // A pullquote is indented 30dp on both sides and 16dp at top and bottom, and its text
            // is centered. drawItems draws its frame and quote marks.
            BlockItem pullquoteItem = new PullquoteBlockItem(this, new Rect(base.left + xInset, base.top + AndroidUtilities.dp(16.0F), base.right + AndroidUtilities.dp(30.0F), base.bottom + AndroidUtilities.dp(16.0F)), maxWidth, quoteText, captionText, Layout.Alignment.ALIGN_CENTER);
            pullquoteItem.kindRes = 2131753997;
            items.add(pullquoteItem);
            return pullquoteItem;
        } else if (block instanceof TL_iv.pageBlockButtonRow) {
            TL_iv.pageBlockButtonRow row = (TL_iv.pageBlockButtonRow) block;
            BlockItem item = new ButtonRowBlockItem(this, base, maxWidth, row);
            item.kindRes = 2131754872;
            items.add(item);
            return item;
        } else if (block instanceof TL_iv.pageBlockTable) {
            BlockItem item;
            try {
                TL_iv.pageBlockTable table = (TL_iv.pageBlockTable) block;
                item = new TableBlockItem(this, base, maxWidth, table);
            } catch (IllegalArgumentException e) {
                return null;
            }
            item.kindRes = 2131754855;
            items.add(item);
            return item;
        } else if (block instanceof TL_iv.pageBlockMath) {
            BlockItem item = new MathBlockItem(this, base, maxWidth, (TL_iv.pageBlockMath) block);
            items.add(item);
            return item;
        } else if (block instanceof TL_iv.pageBlockDivider) {
            DividerBlockItem item = new DividerBlockItem(this, base, maxWidth);
            items.add(item);
            return item;
        } else if (block instanceof TL_iv.pageBlockPhoto) {
            TL_iv.pageBlockPhoto photoBlock = (TL_iv.pageBlockPhoto) block;
            // The last flag tells whether the media item is the first item of the layout. Its
            // caption, if any, follows as a separate item.
            BlockItem item = new PhotoBlockItem(this, base, maxWidth, photoBlock, items.isEmpty());
            items.add(item);
            addCaption(photoBlock.caption, base, inheritedLevel);
            return item;
        } else if (block instanceof TL_iv.pageBlockVideo) {
            TL_iv.pageBlockVideo videoBlock = (TL_iv.pageBlockVideo) block;
            BlockItem item = new VideoBlockItem(this, base, maxWidth, videoBlock, items.isEmpty());
            items.add(item);
            addCaption(videoBlock.caption, base, inheritedLevel);
            return item;
        } else if (block instanceof TL_iv.pageBlockCollage) {
            TL_iv.pageBlockCollage collageBlock = (TL_iv.pageBlockCollage) block;
            BlockItem item = new CollageBlockItem(this, base, maxWidth, collageBlock, items.isEmpty());
            items.add(item);
            addCaption(collageBlock.caption, base, inheritedLevel);
            return item;
        } else if (block instanceof TL_iv.pageBlockSlideshow) {
            TL_iv.pageBlockSlideshow slideshowBlock = (TL_iv.pageBlockSlideshow) block;
            BlockItem item = new SlideshowBlockItem(this, base, maxWidth, slideshowBlock, items.isEmpty());
            items.add(item);
            addCaption(slideshowBlock.caption, base, inheritedLevel);
            return item;
        } else if (block instanceof TL_iv.pageBlockMap) {
            TL_iv.pageBlockMap mapBlock = (TL_iv.pageBlockMap) block;
            BlockItem item = new MapBlockItem(this, base, maxWidth, mapBlock);
            items.add(item);
            addCaption(mapBlock.caption, base, inheritedLevel);
            return item;
        } else if (block instanceof TL_iv.pageBlockAudio) {
            TL_iv.pageBlockAudio audioBlock = (TL_iv.pageBlockAudio) block;
            // Each audio block gets one synthetic outgoing message, cached by the block, so the
            // player has a message object to work with. It is built only when the document is
            // among the rich message's documents.
            if (audioMessageMap.get(audioBlock) == null) {
                TLRPC.Document doc = findDocument(audioBlock.audio_id);
                if (doc != null) {
                    TLRPC.Message message = new TLRPC.TL_message();
                    message.out = true;
                    // The id is the negated hash of the audio id and is also written to the block.
                    // Example: audio id 5 gives id -5.
                    message.id = audioBlock.mid = -Long.valueOf(audioBlock.audio_id).hashCode();
                    message.realId = messageObject.getRealId();
                    message.dialog_id = MessageObject.B0(messageObject.messageOwner);
                    message.peer_id = messageObject.messageOwner.peer_id;
                    // Without a peer on the source message, the peer falls back to the current
                    // user.
                    if (message.peer_id == null) {
                        message.peer_id = new TLRPC.TL_peerUser();
                        message.peer_id.user_id = UserConfigStore.getInstance(accountId).getClientUserId();
                    }
                    message.from_id = new TLRPC.TL_peerUser();
                    message.from_id.user_id = UserConfigStore.getInstance(accountId).getClientUserId();
                    message.date = (int) (System.currentTimeMillis() / 1000);
                    message.message = "";
                    message.media = new TLRPC.TL_messageMediaDocument();
                    message.media.flags |= 3;
                    message.media.document = doc;
                    message.flags |= 768;
                    MessageObject locObject = new MessageObject(accountId, message, false, true);
                    audioMessages.add(locObject);
                    audioMessageMap.put(audioBlock, locObject);
                }
            }
            // The audio item is added even when no document was found.
            BlockItem item = new AudioBlockItem(this, base, maxWidth, audioBlock);
            items.add(item);
            addCaption(audioBlock.caption, base, inheritedLevel);
            return item;
        } else if (block instanceof TL_iv.pageBlockDocument) {
            TL_iv.pageBlockDocument documentBlock = (TL_iv.pageBlockDocument) block;
            BlockItem item = new DocumentBlockItem(this, base, maxWidth, documentBlock);
            items.add(item);
            addCaption(documentBlock.caption, base, inheritedLevel);
            return item;
        } else if (block instanceof TL_iv.pageBlockCover) {
            // A cover is laid out as its inner block and is never treated as following a
            // paragraph.
            return createItem(((TL_iv.pageBlockCover) block).cover, level, base, inheritedLevel, false);
        } else if (block instanceof TL_iv.pageBlockAnchor) {
            TL_iv.pageBlockAnchor anchorBlock = (TL_iv.pageBlockAnchor) block;
            // An anchor block records the index of the next item, under its lower-cased name. A
            // later anchor with the same name replaces it, and unnamed anchors are ignored.
            String anchor = anchorBlock.name != null ? anchorBlock.name.toLowerCase() : null;
            if (anchor != null) {
                Integer itemIndex = items.size();
                anchorIndices.put(anchor, itemIndex);
            }
            return null;
        }
        if (block instanceof TL_iv.pageBlockEmbed) {
            TL_iv.pageBlockEmbed embed = (TL_iv.pageBlockEmbed) block;
            AtomicInteger counter = EmbedBlockItem.idCounter;
            // An embed is laid out only when it has HTML and a supported URL. Any other embed
            // reaches no branch below and yields null.
            if (embed.html != null && WidgetCache.isSupported(embed.url)) {
                int innerWidth = maxWidth;
                if (WidgetCache.isSupported(embed.url)) {
                    String url = embed.url;
                    int desired = EmbedBlockItem.getPadding() * 2 + innerWidth;
                    WidgetMessageMedia cached;
                    if (WidgetCache.isSupported(url)) {
                        cached = (WidgetMessageMedia) WidgetCache.cache.get(url);
                    } else {
                        cached = null;
                    }
                    // A cached widget width, at least 200dp, can narrow the embed. Example: width
                    // 600 with padding 10 gives 620; a cached width of 150 becomes 200dp, say
                    // 600px, so the inner width is 580.
                    if (cached != null && cached.width != 0) {
                        desired = Math.min(desired, AndroidUtilities.dp(Math.max(200, cached.width)));
                    }
                    innerWidth = desired - EmbedBlockItem.getPadding() * 2;
                }
                boolean isFirst = items.isEmpty();
                EmbedBlockItem item = new EmbedBlockItem(this, base, innerWidth, embed, isFirst);
                items.add(item);
                addCaption(embed.caption, base, inheritedLevel);
                return item;
            }
        }
        if (block instanceof TL_iv.pageBlockUnsupported) {
            boolean quoteStyle = StyleLevels.hasLevel(inheritedLevel, 9);
            // Unsupported blocks are inset 6dp inside quotes and 4dp when nested, less 7dp. Their
            // top and bottom padding is at least 14dp.
            int listInset = quoteStyle ? AndroidUtilities.dp(6.0F) : (level > 0 ? AndroidUtilities.dp(4.0F) : 0);
            Rect padding = new Rect(base.left + listInset - AndroidUtilities.dp(7.0F), Math.max(AndroidUtilities.dp(14.0F), base.top), base.right + listInset - AndroidUtilities.dp(7.0F), Math.max(AndroidUtilities.dp(14.0F), base.bottom));
            BlockItem item = new UnsupportedBlockItem(this, padding, maxWidth, items.size(), level);
            unsupportedItems.add(item);
            if (level == 0) topUnsupportedItems.add(item);
            items.add(item);
            return item;
        }
        if (block instanceof TL_iv.pageBlockDetails) {
            TL_iv.pageBlockDetails details = (TL_iv.pageBlockDetails) block;
            // The details title is built without the bold bit 0x10.
            SpannableStringBuilder titleText = buildText(details.title, inheritedLevel & ~0x0010);
            DetailsBlockItem header = new DetailsBlockItem(this, base, maxWidth, details, titleText);
            items.add(header);
            int startItem = items.size();
            // Children are added after the header with one more nesting level and the same base.
            // The end marker follows them.
            for (int j = 0; j < details.blocks.size(); j++) {
                createItem(details.blocks.get(j), level + 1, base, inheritedLevel, isAfterParagraph(j, details.blocks));
            }
            Rect trailPadding = new Rect(base.left, 0, base.right, 0);
            items.add(new DetailsEndBlockItem(this, trailPadding, maxWidth));
            for (int j = startItem; j < items.size(); j++) {
                BlockItem item = items.get(j);
                // Items inside nested details already point at their inner header and keep it.
                // Only items with no parent, including the end marker, are given this header.
                if (item.parentDetails == null) item.parentDetails = header;
            }
            return header;
        }
        boolean debug = BuildVars.debugVersion;
        // Any block type not handled above produces no item.
        return null;
    }

    public final void addCaption(TL_iv.PageCaption caption, Rect base, int inheritedLevel) {
        if (caption == null) return;
        // A caption with neither text nor credit, or with only empty text, adds no item.
        boolean hasText = caption.text != null && !(caption.text instanceof TL_iv.textEmpty);
        boolean hasCredit = caption.credit != null && !(caption.credit instanceof TL_iv.textEmpty);
        if (!hasText && !hasCredit) return;
        // Captions use level code 10, which replaces the inherited level code.
        int merged = mergeLevel(inheritedLevel, 10);
        SpannableStringBuilder text = hasText ? buildText(caption.text, merged) : null;
        SpannableStringBuilder credit = hasCredit ? buildText(caption.credit, merged) : null;
        CaptionBlockItem item = new CaptionBlockItem(this, base, maxWidth, text, credit);
        items.add(item);
    }

    public final SpannableStringBuilder buildText(TL_iv.RichText richText, int inheritedLevel) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // At level 0 the text gets no wrapping style. Otherwise the whole text is wrapped in a
        // SpanStyle carrying the level.
        if (inheritedLevel == 0) {
            appendRichText(richText, sb, 0);
        } else {
            appendStyled(richText, sb, inheritedLevel, new SpanStyle(this, inheritedLevel, false));
        }
        if (richText != null && sb.length() > 0) {
            // A source span covering the whole non-empty result keeps the original rich text and
            // level with the built text.
            sb.setSpan(new RichTextSourceSpan(richText, inheritedLevel), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    /**
     * Appends the text of richText to sb and applies styles through appendStyled. It descends
     * recursively, and each node's range is recorded after its children.
     */
    public final void appendRichText(TL_iv.RichText richText, SpannableStringBuilder sb, int inheritedLevel) {
        int start = sb.length();
        if (richText instanceof TL_iv.textEmpty) {
        } else if (richText instanceof TL_iv.textPlain) {
            sb.append(((TL_iv.textPlain) richText).text);
        } else if (richText instanceof TL_iv.textDiff) {
            TL_iv.textDiff diff = (TL_iv.textDiff) richText;
            boolean newEmpty = RichTextFormatter.isEmpty(diff.text);
            boolean oldEmpty = RichTextFormatter.isEmpty(diff.old_text);
            // A deletion shows the old text with style 8192, an insertion shows the new text with
            // style 4096, and a change shows the new text with a changed-text span. When both
            // texts are empty, nothing is appended.
            if (newEmpty && !oldEmpty) {
                appendStyled(diff.old_text, sb, inheritedLevel, new StyledSpan(createStyle(8192), 0));
            } else if (!newEmpty && oldEmpty) {
                appendStyled(diff.text, sb, inheritedLevel, new StyledSpan(createStyle(4096), 0));
            } else if (!newEmpty) {
                appendStyled(diff.text, sb, inheritedLevel, new ChangedTextSpan());
            }
        } else if (richText instanceof TL_iv.textBold) {
            // Style bits accumulate down the tree, so bold inside italic carries 0x30, and the
            // span and all nested children see every active style.
            int bits = inheritedLevel | 0x10;
            appendStyled(richText.text, sb, bits, new SpanStyle(this, bits, false));
        } else if (richText instanceof TL_iv.textItalic) {
            int bits = inheritedLevel | 0x20;
            appendStyled(richText.text, sb, bits, new SpanStyle(this, bits, false));
        } else if (richText instanceof TL_iv.textUnderline) {
            int bits = inheritedLevel | 0x40;
            appendStyled(richText.text, sb, bits, new SpanStyle(this, bits, false));
        } else if (richText instanceof TL_iv.textStrike) {
            int bits = inheritedLevel | 0x80;
            appendStyled(richText.text, sb, bits, new SpanStyle(this, bits, false));
        } else if (richText instanceof TL_iv.textFixed) {
            int bits = inheritedLevel | 0x100;
            appendStyled(richText.text, sb, bits, new SpanStyle(this, bits, false));
        } else if (richText instanceof TL_iv.textUrl) {
            TL_iv.textUrl urlText = (TL_iv.textUrl) richText;
            appendStyled(richText.text, sb, inheritedLevel, new ReplacementUrlSpan(urlText.url, createStyle(1024)));
        } else if (richText instanceof TL_iv.textEmail) {
            TL_iv.textEmail em = (TL_iv.textEmail) richText;
            appendStyled(richText.text, sb, inheritedLevel, new ReplacementUrlSpan("mailto:" + em.email, createStyle(1024)));
        } else if (richText instanceof TL_iv.textConcat) {
            for (int i2 = 0; i2 < richText.texts.size(); i2++) {
                appendRichText(richText.texts.get(i2), sb, inheritedLevel);
            }
        } else if (richText instanceof TL_iv.textSubscript) {
            int bits = inheritedLevel | 0x800;
            appendStyled(richText.text, sb, bits, new SpanStyle(this, bits, false));
        } else if (richText instanceof TL_iv.textSuperscript) {
            int bits = inheritedLevel | 0x1000;
            appendStyled(richText.text, sb, bits, new SpanStyle(this, bits, false));
        } else if (richText instanceof TL_iv.textMarked) {
            int bits = inheritedLevel | 0x2000;
            appendStyled(richText.text, sb, bits, new SpanStyle(this, bits, false));
        } else if (richText instanceof TL_iv.textPhone) {
            TL_iv.textPhone ph = (TL_iv.textPhone) richText;
            String phone = PhoneNumbers.clean(ph.phone, false);
            // A leading plus sign of the original number is kept in front of the cleaned number.
            String phoneUrl = ph.phone.startsWith("+") ? "+" + phone : phone;
            appendStyled(richText.text, sb, inheritedLevel, new ReplacementUrlSpan("tel:" + phoneUrl, createStyle(1024)));
        } else if (richText instanceof TL_iv.textAnchor) {
            TL_iv.textAnchor anchorText = (TL_iv.textAnchor) richText;
            String name = anchorText.name;
            if (name != null) {
                String anchor = name.toLowerCase();
                // An anchor around visible text is stored for later lookup. An empty anchor
                // records the index of the next item, unless that name is already known.
                if (!(anchorText.text instanceof TL_iv.textEmpty)) {
                    anchorSpans.put(anchor, anchorText);
                } else if (!anchorIndices.containsKey(anchor)) {
                    anchorIndices.put(anchor, items.size());
                }
            }
            TL_iv.RichText inner = richText.text;
            String innerName = anchorText.name;
            if (innerName != null) {
                innerName.toLowerCase();
            }
            appendStyled(inner, sb, inheritedLevel, new KindSpan(3));
        } else if (richText instanceof TL_iv.textMath) {
            TL_iv.textMath math = (TL_iv.textMath) richText;
            // Rendering is tried once per node, and the tried flag prevents retries after a
            // failure. The result is cached on the node at the base size plus 4dp.
            if (math.bitmap == null && !math.tried) {
                math.tried = true;
                MathImage rendered = MathImage.render(math.source, AndroidUtilities.dp(baseTextSize + 4), true);
                if (rendered != null) {
                    math.w = rendered.width;
                    math.h = rendered.height;
                    math.depth = rendered.depth;
                    math.bitmap = rendered.bitmap;
                }
            }
            if (math.bitmap != null) {
                // The formula takes one placeholder space, carrying an image span and, when there
                // is source text, a span holding the source.
                int mathStart = sb.length();
                sb.append(" ");
                int mathEnd = sb.length();
                sb.setSpan(new MathImageSpan(null, math.bitmap, math.w, math.h, Theme.getColor(Theme.key_mathText, resourceTheme), math.depth), mathStart, mathEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (math.source != null && !math.source.isEmpty()) {
                    sb.setSpan(new MathSourceSpan(math.source), mathStart, mathEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } else if (richText instanceof TL_iv.textCustomEmoji) {
            TL_iv.textCustomEmoji emoji = (TL_iv.textCustomEmoji) richText;
            // Uses the emoji's alt text, or a fixed fallback when it is empty, as the placeholder
            // under the span.
            String alt = TextUtils.isEmpty(emoji.alt) ? "\ud83d\ude00" : emoji.alt;
            int emojiStart = sb.length();
            sb.append(alt);
            int emojiEnd = sb.length();
            boolean small = StyleLevels.hasLevel(inheritedLevel, 13);
            int heading = inheritedLevel & 0xF;
            AnimatedEmojiSpan span;
            // In headings, level codes 1 to 6, the emoji takes its metrics from a paint styled
            // like the heading. Elsewhere it gets a fixed size: base plus 2dp when small, base
            // plus 8dp otherwise.
            if (heading >= 1 && heading <= 6) {
                TextPaint paint = new TextPaint(textPaint);
                new SpanStyle(this, inheritedLevel, true).applyTo(paint);
                span = new AnimatedEmojiSpan(emoji.document_id, 0.85f, paint.getFontMetricsInt());
            } else {
                span = new AnimatedEmojiSpan(emoji.document_id, small ? 1.0f : 1.2f, null).setSize(AndroidUtilities.dp(baseTextSize + 4 + (small ? -2 : 4)));
            }
            sb.setSpan(span, emojiStart, emojiEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (richText instanceof TL_iv.textSpoiler) {
            appendStyled(richText.text, sb, inheritedLevel, new StyledSpan(createStyle(256), 0));
        } else if (richText instanceof TL_iv.textMention) {
            TLRPC.TL_messageEntityMention entity = new TLRPC.TL_messageEntityMention();
            TextSpanStyle style = new TextSpanStyle(0);
            style.entity = entity;
            // The link target is the plain text of the mention itself. Hashtags and cashtags below
            // work the same way.
            appendStyled(richText.text, sb, inheritedLevel, new NoUnderlineUrlSpan(plainText(richText), style));
        } else if (richText instanceof TL_iv.textHashtag) {
            TLRPC.TL_messageEntityHashtag entity = new TLRPC.TL_messageEntityHashtag();
            TextSpanStyle style = new TextSpanStyle(0);
            style.entity = entity;
            appendStyled(richText.text, sb, inheritedLevel, new NoUnderlineUrlSpan(plainText(richText), style));
        } else if (richText instanceof TL_iv.textBotCommand) {
            appendStyled(richText.text, sb, inheritedLevel, new BotCommandSpan(plainText(richText), isSavedMessages() ? 1 : 0, null));
        } else if (richText instanceof TL_iv.textCashtag) {
            TLRPC.TL_messageEntityCashtag entity = new TLRPC.TL_messageEntityCashtag();
            TextSpanStyle style = new TextSpanStyle(0);
            style.entity = entity;
            appendStyled(richText.text, sb, inheritedLevel, new NoUnderlineUrlSpan(plainText(richText), style));
        } else if (richText instanceof TL_iv.textAutoUrl) {
            String urlText = plainText(richText);
            appendStyled(richText.text, sb, inheritedLevel, new ReplacementUrlSpan(urlText, createStyle(1024)));
        } else if (richText instanceof TL_iv.textAutoEmail) {
            String emailText = plainText(richText);
            appendStyled(richText.text, sb, inheritedLevel, new ReplacementUrlSpan("mailto:" + emailText, createStyle(1024)));
        } else if (richText instanceof TL_iv.textAutoPhone) {
            String str = plainText(richText);
            String digits = PhoneNumbers.clean(str, false);
            String phoneUrl = str.startsWith("+") ? "+" + digits : digits;
            appendStyled(richText.text, sb, inheritedLevel, new ReplacementUrlSpan("tel:" + phoneUrl, createStyle(1024)));
        } else if (richText instanceof TL_iv.textTonAddress) {
            appendStyled(richText.text, sb, inheritedLevel, new NoUnderlineUrlSpan("tonaddress:" + plainText(richText), null));
        } else if (richText instanceof TL_iv.textBankCard) {
            appendStyled(richText.text, sb, inheritedLevel, new NoUnderlineUrlSpan("card:" + plainText(richText), null));
        } else if (richText instanceof TL_iv.textMentionName) {
            TL_iv.textMentionName m = (TL_iv.textMentionName) richText;
            appendStyled(richText.text, sb, inheritedLevel, new UserMentionSpan("" + m.user_id, isSavedMessages() ? 1 : 0, null));
        } else if (richText instanceof TL_iv.textDate) {
            TL_iv.textDate dateText = (TL_iv.textDate) richText;
            TLRPC.TL_messageEntityFormattedDate entity = new TLRPC.TL_messageEntityFormattedDate();
            entity.relative = dateText.relative;
            entity.short_time = dateText.short_time;
            entity.long_time = dateText.long_time;
            entity.short_date = dateText.short_date;
            entity.long_date = dateText.long_date;
            entity.day_of_week = dateText.day_of_week;
            entity.date = dateText.date;
            // The date bit 0x200 is added to the level for the nested text.
            int dateBits = inheritedLevel | 0x200;
            CharacterStyle styleSpan = new SpanStyle(this, dateBits, false);
            CharacterStyle dateStyle = new FormattedDateSpan(plainText(richText), null, entity);
            int start0 = sb.length();
            appendRichText(richText.text, sb, dateBits);
            // The style span fills only the gaps left by inner styles, while the date span covers
            // the whole date text. Neither is added when the date text is empty.
            if (sb.length() > start0) {
                applySpan(styleSpan, sb, start0, sb.length());
                applySpan(dateStyle, sb, start0, sb.length());
            }
        } else if (richText instanceof TL_iv.textButton) {
            TL_iv.textButton btn = (TL_iv.textButton) richText;
            int start0 = sb.length();
            // A single placeholder character carries the button span, drawn at 1.2 scale.
            sb.append("*");
            ButtonSpan span = new ButtonSpan(this, maxWidth, btn, null);
            span.scale = 1.2f;
            sb.setSpan(span, start0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (spanIdentityMap != null && richText != null) {
            // The range is recorded only while buildTextWithMap has a map installed.
            spanIdentityMap.put(richText, new int[]{start, sb.length()});
        }
    }

    public final void appendStyled(TL_iv.RichText child, SpannableStringBuilder sb, int inheritedLevel, CharacterStyle span) {
        int start = sb.length();
        appendRichText(child, sb, inheritedLevel);
        // The span is applied after the children are appended, so inner styles already exist when
        // applySpan fills the gaps. An empty child gets no span.
        if (sb.length() > start) applySpan(span, sb, start, sb.length());
    }

    public final SpannableStringBuilder buildTextWithMap(TL_iv.RichText richText, int inheritedLevel, IdentityHashMap<TL_iv.RichText, int[]> map) {
        // Installs the map for one build and restores the earlier one in finally, even after an
        // exception. Unlike buildText, no outer level style or source span is added.
        IdentityHashMap<TL_iv.RichText, int[]> prev = spanIdentityMap;
        spanIdentityMap = map;
        try {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            appendRichText(richText, sb, inheritedLevel);
            return sb;
        } finally {
            spanIdentityMap = prev;
        }
    }

    public final ArrayList<ClickableRegion> getClickables() {
        ArrayList<ClickableRegion> list = new ArrayList<>(items.size());
        for (int i2 = 0; i2 < items.size(); i2++) {
            // Each item appends its own clickable regions, in item order.
            items.get(i2).collectClickables(list);
        }
        return list;
    }

    public final int getItemTop(int index, TransitionParams motion) {
        // During a transition, an index in range returns the item's interpolated top directly.
        if (index >= 0 && index < items.size() && motion != null && (isAnimatingIn || isAnimating)) {
            float progress = Math.max(0.0F, Math.min(1.0F, motion.progress));
            BlockItem item = items.get(index);
            return Math.round(AndroidUtilities.lerp(item.prevTop, item.top, progress));
        }
        int top = 0;
        for (int i2 = 0; i2 < items.size(); i2++) {
            BlockItem item = items.get(i2);
            boolean visible = item.isVisible();
            // Otherwise the heights of the visible items before the index are summed. An index out
            // of range gives collageHeight.
            if (i2 == index) return top;
            if (visible) top += motion != null && (isAnimatingIn || isAnimating) ? AndroidUtilities.lerpInt(Math.max(0.0F, Math.min(1.0F, motion.progress)), item.prevHeight, item.height) : item.getHeight();
        }
        return collageHeight;
    }

    public final TLRPC.Document findDocument(long id) {
        if (richMessage == null) return null;
        ArrayList<TLRPC.Document> documents = richMessage.documents;
        for (int i2 = 0; i2 < documents.size(); i2++) {
            TLRPC.Document document = documents.get(i2);
            if (document.id == id) return document;
        }
        return null;
    }

    public final int getContentHeight() {
        // A partial message taller than 900dp is shown as 950dp. A shorter one gets 50dp more for
        // the button. Example: 600dp becomes 650dp, while 1200dp becomes 950dp.
        return (isPart && collageHeight > AndroidUtilities.dp(900.0F)) ? AndroidUtilities.dp(950.0F) : collageHeight + (isPart ? AndroidUtilities.dp(50.0F) : 0);
    }

    public final int getMaxWidth() {
        return maxWidth;
    }

    public final TLRPC.Photo findPhoto(long id) {
        if (richMessage == null) return null;
        ArrayList<TLRPC.Photo> photos = richMessage.photos;
        for (int i2 = 0; i2 < photos.size(); i2++) {
            TLRPC.Photo photo = photos.get(i2);
            if (photo.id == id) return photo;
        }
        return null;
    }

    public final String getSelectedText(int selStart, int selEnd) {
        if (textCells.isEmpty()) return null;
        // The offsets are positions in plainTextCache and may come in either order. An empty
        // selection returns null.
        int start = Math.min(selStart, selEnd), end = Math.max(selStart, selEnd);
        if (end <= start) return null;
        StringBuilder out = new StringBuilder();
        ArrayList<QuoteRange> depth = new ArrayList<>();
        ArrayList<Boolean> listChain = new ArrayList<>();
        int curItem = -1;
        for (int i2 = 0; i2 < textCells.size(); i2++) {
            Layout layout = textCells.get(i2).getLayout();
            if (layout == null || layout.getText() == null) continue;
            CharSequence layoutText = layout.getText();
            int offset = i2 < textCellOffsets.size() ? textCellOffsets.get(i2) : 0;
            int offsetEnd = offset + layoutText.length();
            // Each text cell contributes only its overlap with the selection.
            int lo = Math.max(start, offset), hi = Math.min(end, offsetEnd);
            if (hi <= lo) continue;
            int itemIndex = i2 < textCellItemIndices.size() ? textCellItemIndices.get(i2) : -1;
            BlockItem blockItem = (itemIndex >= 0 && itemIndex < items.size()) ? items.get(itemIndex) : null;
            // A table touched by the selection is exported whole, once, as HTML from its block,
            // with lists closed and quotes synced first.
            if (blockItem instanceof TableBlockItem) {
                if (itemIndex != curItem) {
                    closeLists(out, listChain);
                    syncQuoteStack(out, depth, quotesAt(itemIndex));
                    TL_iv.pageBlockTable table = ((TableBlockItem) blockItem).table;
                    if (table != null) {
                        StringBuilder tableSink = new StringBuilder();
                        HtmlBuilder.appendTable(tableSink, table);
                        out.append(tableSink.toString());
                    } else {
                        out.append("");
                    }
                    curItem = itemIndex;
                }
                continue;
            }
            ArrayList<QuoteRange> quotes = quotesAt(itemIndex);
            boolean quoteChanged;
            // When the quote nesting differs from what is open, lists are closed before the quotes
            // change, so the tags stay properly nested.
            if (depth.size() != quotes.size()) {
                quoteChanged = true;
            } else {
                quoteChanged = false;
                for (int del = 0; del < depth.size(); del++) {
                    if (depth.get(del) != quotes.get(del)) {
                        quoteChanged = true;
                        break;
                    }
                }
            }
            if (quoteChanged) {
                closeLists(out, listChain);
                syncQuoteStack(out, depth, quotes);
            }
            int localStart = lo - offset, localEnd = hi - offset;
            int splitAt = blockItem instanceof TextBlockItem ? ((TextBlockItem) blockItem).captionStart : -1;
            boolean secQuotePara = blockItem instanceof CaptionedTextBlockItem && ((CaptionedTextBlockItem) blockItem).captionCell == textCells.get(i2);
            int listLevel = blockItem != null ? blockItem.listLevel : 0;
            // Only list items without a caption split become li elements. Opening and closing
            // lists brings the open depth to the item's level, and a change between ordered and
            // unordered at the same depth swaps the innermost list.
            if (listLevel > 0 && splitAt < 0) {
                boolean ordered = blockItem.orderedList;
                while (listChain.size() > listLevel) {
                    boolean inner = listChain.remove(listChain.size() - 1);
                    out.append(inner ? "</ol>" : "</ul>");
                }
                while (listChain.size() < listLevel) {
                    out.append(ordered ? "<ol>" : "<ul>");
                    listChain.add(ordered);
                }
                if (!listChain.isEmpty() && listChain.get(listChain.size() - 1) != ordered) {
                    boolean inner = listChain.remove(listChain.size() - 1);
                    out.append(inner ? "</ol>" : "</ul>");
                    out.append(ordered ? "<ol>" : "<ul>");
                    listChain.add(ordered);
                }
                out.append("<li");
                if (blockItem.hasCheckbox) {
                    out.append(" data-checkbox=\"1\"");
                    if (blockItem.isChecked) out.append(" data-checked=\"1\"");
                }
                out.append('>');
                SpannableStringBuilder sliceStyled = toSpannable(layoutText.subSequence(localStart, localEnd));
                StringBuilder inlineHtml = new StringBuilder();
                HtmlBuilder.appendSpanned(inlineHtml, sliceStyled);
                out.append(inlineHtml.toString());
                out.append("</li>");
            } else {
                closeLists(out, listChain);
                // Code becomes a pre element, with the language as an escaped attribute when one
                // is set. Empty code adds nothing.
                if (blockItem instanceof PreformattedBlockItem) {
                    SpannableStringBuilder sliceStyled = toSpannable(layoutText.subSequence(localStart, localEnd));
                    String lang = ((PreformattedBlockItem) blockItem).language;
                    StringBuilder codeInnerHtml = new StringBuilder();
                    HtmlBuilder.appendSpanned(codeInnerHtml, sliceStyled);
                    String codeBody = codeInnerHtml.toString();
                    out.append(codeBody.isEmpty() ? "" : !TextUtils.isEmpty(lang) ? "<pre language=\"" + HtmlBuilder.escapeAttribute(lang) + "\">" + codeBody + "</pre>" : "<pre>" + codeBody + "</pre>");
                } else if (secQuotePara) {
                    appendQuoteParagraph(out, layoutText, localStart, localEnd, true);
                } else if (splitAt < 0) {
                    appendQuoteParagraph(out, layoutText, localStart, localEnd, false);
                } else {
                    // Text before the newline at splitAt minus 1 becomes a paragraph, and the rest
                    // becomes a cite. Example: "Quote\nAuthor" with splitAt 6 gives p "Quote" and
                    // cite "Author".
                    appendQuoteParagraph(out, layoutText, localStart, Math.min(localEnd, splitAt > 0 ? splitAt - 1 : 0), false);
                    appendQuoteParagraph(out, layoutText, Math.max(localStart, splitAt), localEnd, true);
                }
            }
        }
        // Open lists and quotes are closed at the end. An empty result gives null.
        closeLists(out, listChain);
        while (!depth.isEmpty()) {
            out.append("</blockquote>");
            depth.remove(depth.size() - 1);
        }
        return out.length() == 0 ? null : out.toString();
    }

    /**
     * Creates a layout without a message. No items are built, but the paints are sized and the
     * font size and density are captured.
     */
    public RichMessageLayout(int accountId, int maxWidth, ThemeResourcesProvider resourceTheme) {
        messageObject = null;
        this.accountId = accountId;
        this.maxWidth = maxWidth;
        this.resourceTheme = resourceTheme;
        baseTextSize = DialogState.fontSize;
        textScale = AndroidUtilities.density;
        textPaint.setTextSize(AndroidUtilities.dp(baseTextSize));
        measurePaint.setTextSize(AndroidUtilities.dp(baseTextSize));
    }
}
