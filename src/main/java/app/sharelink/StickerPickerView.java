/*
 * Builds and shows emoji sections in a grid. The main section is a fixed list of document ids,
 * optionally drawn from a restricted set. It is followed by a recent section and then by the
 * user's sticker sets that contain animated stickers. reloadSections rebuilds the section list,
 * gives each section its starting adapter position, refreshes the adapter, rebuilds the tab row
 * and selects the tab of the topmost visible item. Reloads run on construction, on attach, on a
 * fetched document, and on notifications that are not filtered out. Observers are added on attach
 * and removed on detach, and the span count follows the view width.
 */
package app.sharelink;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.ItemClickListener;
import app.cyrimex.ActionListener;
import app.media.ListScrollCallback;
import app.media.StickerSearchPanel;
import app.telemetry.LayoutParamsFactory;
import app.ui3.RefreshRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.Emoji;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.NotificationDelegate;
import org.telegram.messenger.AccountManager;
import org.telegram.messenger.StickersController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfigStore;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.AnimatedEmojiDrawable;
import org.telegram.ui.Components.ListJumpHelper;
import org.telegram.ui.Components.ShareLinkScrollListener;

/**
 * Emoji picker: a grid of emoji sections with a tab strip on top.
 */
public abstract class StickerPickerView extends app.documents.DocumentPreview implements NotificationDelegate {

    /**
     * Fixed order of documents in the main section. Position 4 may be replaced by a document found
     * in the restricted set.
     */
    public static final long[] DEFAULT_EMOJI_IDS = {
            5449505950283078474L, 5420315771991497307L, 5373141891321699086L,
            5373026167722876724L, 5435957248314579621L, 5440354006335495210L,
            5436040291507247633L, 5445284980978621387L, 5442983582882601962L,
            5409008750893734809L, 5371017798065592581L, 5472030678633684592L,
            5467583879948803288L, 5471952986970267163L, 5415696465945173620L,
            5397915559037785261L,
            5283020991981693429L,
            5283051451889756068L,
            5282816560128336499L,
            5465449362807070392L,
            5470012829983580233L
    };

    /**
     * SRC_IN with white keeps each pixel's alpha and turns its color white.
     */
    public static final PorterDuffColorFilter WHITE_FILTER = new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

    public final ShareThemeAdapter adapter;
    public final SectionTabs tabs;
    public final LinkPolicy delegate;
    public final int currentAccount;
    public final OverlayLayout grid;
    /**
     * Read once at construction and not refreshed afterwards.
     */
    public final boolean isPremium;
    public final androidx.recyclerview.widget.GridLayoutManager layoutManager;
    public final ListJumpHelper fastScroller;
    public final ArrayList<Group> sections;
    /**
     * Null until getRecentIds first parses the saved ids. It is then cached for the life of the
     * view.
     */
    public ArrayList<Long> recentEmojiIds;
    /**
     * Starts at 7. onSizeChanged later sets it to at least 5.
     */
    public int spanCount;
    public int headerColor;
    /**
     * Total adapter positions: one header for each section with a non-null title, plus all of its
     * items.
     */
    public int itemCount;
    public boolean recentLoaded;
    public boolean needsRefresh;
    public boolean restrictedRequested;
    /**
     * The main section uses the restricted path once either the set is held or this flag is set.
     */
    public boolean restrictedFailed;
    // Set while a tab tap scrolls the grid, so the scroll does not move the tab selection.
    public boolean tabScrolling;
    public TLRPC.TL_messages_stickerSet restrictedStickerSet;
    /**
     * Ids already fetched. This class never clears it, so each missing id is requested at most
     * once per instance.
     */
    public final HashSet<Long> requestedIds;
    /**
     * Ids placed in the main section. It is cleared and refilled on each reload.
     */
    public final HashSet<Long> loadedDocIds;

    /**
     * True only for an AnimatedEmojiDrawable whose document passes MessageObject.C4.
     */
    public static boolean isAnimatedSticker(Drawable drawable) {
        return drawable instanceof AnimatedEmojiDrawable && MessageObject.C4(((AnimatedEmojiDrawable) drawable).document);
    }

    /**
     * The constructor casts this to ShareThemeRecyclerView several times, so a subclass of another
     * type fails here. The layout manager is set before the adapter. reloadSections runs last
     * because it needs the tab row.
     */
    public StickerPickerView(Context ctx, int account, LinkPolicy delegate) {
        super(ctx);
        this.adapter = new ShareThemeAdapter((ShareThemeRecyclerView) this);
        this.sections = new ArrayList<>();
        this.spanCount = 7;
        this.headerColor = 0x99FFFFFF;
        this.requestedIds = new HashSet<>();
        this.loadedDocIds = new HashSet<>();
        this.currentAccount = account;
        this.delegate = delegate;
        this.isPremium = UserConfigStore.getInstance(this.currentAccount).isPremium();
        grid = new OverlayLayout(ctx, null);
        layoutManager = new androidx.recyclerview.widget.GridLayoutManager(this.spanCount);
        layoutManager.spanSizeLookup = new ListScrollCallback((ShareThemeRecyclerView) this, 17);
        grid.setLayoutManager(layoutManager);
        this.fastScroller = new ListJumpHelper(grid, layoutManager);
        fastScroller.i = new StickerSearchPanel((ShareThemeRecyclerView) this, 2);
        grid.setAdapter(this.adapter);
        grid.setSelectorDrawableColor(0);
        grid.setOnItemClickListener(new ItemClickListener(this.delegate, 22));
        // With no item animator, reloads replace grid contents without change animations.
        grid.setItemAnimator(null);
        grid.setOverScrollMode(OVER_SCROLL_NEVER);
        grid.setVerticalScrollBarEnabled(false);
        grid.setClipToPadding(false);
        grid.addLayoutCallback(new ShareLinkScrollListener((ShareThemeRecyclerView) this, 28));
        addView(grid, LayoutParamsFactory.createFrame(-1.0f, -1));
        tabs = new SectionTabs((ShareThemeRecyclerView) this, ctx);
        // 36dp tall, with gravity 48 (Gravity.TOP), laid over the top of the full-size grid.
        addView(tabs, LayoutParamsFactory.createFrame(-1, 36, 48));
        reloadSections();
    }

    /**
     * The white filter is applied only to animated stickers and is cleared right after drawing, so
     * the drawable is not left tinted for other users of it.
     */
    public static void drawWithColorFilter(Canvas canvas, Drawable d) {
        boolean animated = isAnimatedSticker(d);
        if (animated) {
            d.setColorFilter(WHITE_FILTER);
        }
        d.draw(canvas);
        if (animated) {
            d.setColorFilter(null);
        }
    }

    public OverlayLayout getGrid() {
        return grid;
    }

    public SectionTabs getTabs() {
        return tabs;
    }

    /**
     * Parses the saved list once. Empty and non-numeric entries are dropped, so "12,,abc,34" gives
     * [12, 34]. Later changes to the preference are not seen, because the list stays cached.
     */
    public final ArrayList<Long> getRecentIds() {
        if (this.recentEmojiIds == null) {
            this.recentEmojiIds = new ArrayList<>();
            // Comma-separated document ids saved under "qrAppliedEmoji"
            String saved = AccountManager.getInstance(this.currentAccount).p7.getString("qrAppliedEmoji", "");
            for (String s : saved.split(",")) {
                try {
                    if (!s.isEmpty()) this.recentEmojiIds.add(Long.parseLong(s));
                } catch (NumberFormatException ignored) {}
            }
        }
        return this.recentEmojiIds;
    }

    /**
     * Despite the name, this returns an adapter position, not a section index. It picks the child
     * with the smallest decorated top at or below the top padding, and skips children partly above
     * it. Example with padding 40: tops 20, 60 and 100 at positions 5, 6 and 7 give 6. With no
     * match it returns 0.
     */
    public final int getCurrentSectionIndex() {
        int idx = -1;
        int bestTop = Integer.MAX_VALUE;
        int scrollTop = grid.getPaddingTop();

        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            int top = RecyclerView.LayoutManager.getDecoratedTop(child);

            // Look for the topmost child at or below the top padding
            if (top >= scrollTop && top < bestTop) {
                int pos = RecyclerView.R(child);
                if (pos != -1) {
                    bestTop = top;
                    idx = pos;
                }
            }
        }
        return idx != -1 ? idx : 0;
    }

    @Override
    public final void didReceivedNotification(int id, int account, Object... args) {
        // Only the w0 notification whose first argument is an Integer other than 5 is ignored.
        // Every other notification, including w0 with no Integer argument, reloads.
        if (id == NotificationCenter.w0 && args.length > 0 && args[0] instanceof Integer && (Integer) args[0] != 5) {
            return;
        }
        reloadSections();
    }

    // A fetched emoji document (ThemeDocumentCallback) reloads the sections.
    @Override
    public void refresh() {
        reloadSections();
    }

    /**
     * Order matters. The main section comes first, then recent, then user sets, so positions, tabs
     * and the recent lookup all depend on it. Selection is reapplied without animation to the
     * section holding the top visible item.
     */
    public final void reloadSections() {
        StickersController mediaDataController = StickersController.getInstance(this.currentAccount);
        this.sections.clear();

        ArrayList<Group> userStickerGroups = new ArrayList<>();
        // Sets from s0(5) are kept only if they have at least one document of mime type
        // application/x-tgsticker. All other documents are dropped.
        ArrayList<TLRPC.TL_messages_stickerSet> stickerSets = mediaDataController.s0(5);
        for (TLRPC.messages_StickerSet set : stickerSets) {
            if (set == null || set.set == null || set.documents == null) continue;

            ArrayList<TLRPC.Document> docs = new ArrayList<>();
            for (TLRPC.Document d : set.documents) {
                if (d != null && "application/x-tgsticker".equals(d.mime_type)) {
                    docs.add(d);
                }
            }
            if (!docs.isEmpty()) {
                userStickerGroups.add(new Group(2, set.set.title, docs));
            }
        }

        // Fetch restricted set if not already done
        if (this.restrictedStickerSet == null && !this.restrictedRequested) {
            this.restrictedRequested = true;
            TLRPC.TL_inputStickerSetShortName inputSet = new TLRPC.TL_inputStickerSetShortName();
            inputSet.short_name = "RestrictedEmoji";
            TLRPC.TL_messages_stickerSet set = StickersController.getInstance(this.currentAccount).l0(inputSet, null, false, true, new ActionListener(this, 26));
            if (set != null && set.documents != null && !set.documents.isEmpty()) {
                this.restrictedStickerSet = set;
            }
        }

        // Until the restricted set is held or has failed, the main section shows placeholders.
        boolean useRestricted = this.restrictedStickerSet != null || this.restrictedFailed;

        ArrayList<Object> mainCollection = new ArrayList<>(DEFAULT_EMOJI_IDS.length);
        this.loadedDocIds.clear();
        if (useRestricted) {
            HashMap<Long, TLRPC.Document> docMap = new HashMap<>();
            if (this.restrictedStickerSet != null && this.restrictedStickerSet.documents != null) {
                for (TLRPC.Document d : this.restrictedStickerSet.documents) {
                    if (d != null) docMap.put(d.id, d);
                }
            }
            long restrictedSnowflakeId = 0L;
            if (this.restrictedStickerSet != null && this.restrictedStickerSet.packs != null) {
                for (TLRPC.TL_stickerPack pack : this.restrictedStickerSet.packs) {
                    // Looks for the pack whose emoticon equals U+2744 once U+FE0F is stripped, and
                    // takes that pack's first document id.
                    if (pack != null && pack.emoticon != null && pack.emoticon.replace("\ufe0f", "").equals("\u2744")) {
                        if (pack.documents != null && !pack.documents.isEmpty()) {
                            restrictedSnowflakeId = pack.documents.get(0);
                            break;
                        }
                    }
                }
            }
            for (int i = 0; i < DEFAULT_EMOJI_IDS.length; i++) {
                // The swap happens only at position 4, and only if the found id is non-zero and
                // its document is in the set; otherwise the default id stays.
                long docId = (i == 4 && restrictedSnowflakeId != 0L && docMap.containsKey(restrictedSnowflakeId)) ? restrictedSnowflakeId : DEFAULT_EMOJI_IDS[i];
                TLRPC.Document doc = docMap.get(docId);
                if (doc == null) doc = AnimatedEmojiDrawable.findDocument(this.currentAccount, docId);
                // Documents that cannot be found are left out, so the main section can be shorter
                // than the id list. Fetching them later triggers another reload.
                if (doc != null) {
                    mainCollection.add(doc);
                    this.loadedDocIds.add(doc.id);
                } else {
                    // Request a missing document only once
                    if (this.requestedIds.add(docId)) {
                        AnimatedEmojiDrawable.getDocumentFetcher(this.currentAccount).fetchDocument(docId, new ThemeDocumentCallback(this));
                    }
                }
            }
        } else {
            // One empty document per default id keeps the section at full length while the
            // restricted set is pending.
            for (int i = 0; i < DEFAULT_EMOJI_IDS.length; i++) {
                // Initialize with empty documents as placeholders while fetching
                mainCollection.add(new TLRPC.TL_documentEmpty());
            }
        }

        // This can be empty only on the restricted path, when no document was found.
        if (!mainCollection.isEmpty()) {
            this.sections.add(new Group(0, LocaleController.getString(2131746497, null), mainCollection));
        }

        ArrayList<TLRPC.Document> recentDocs = new ArrayList<>();
        HashSet<Long> recentAddedIds = new HashSet<>();
        // Recent section holds at most three rows
        int maxRecentItems = this.spanCount * 3;

        // Saved ids first
        ArrayList<Long> recentIds = getRecentIds();
        for (Long savedId : recentIds) {
            if (recentDocs.size() >= maxRecentItems) break;
            TLRPC.Document foundDoc = null;
            for (Object obj : mainCollection) {
                if (obj instanceof TLRPC.Document && ((TLRPC.Document) obj).id == savedId) {
                    foundDoc = (TLRPC.Document) obj;
                    break;
                }
            }
            if (foundDoc == null) {
                foundDoc = AnimatedEmojiDrawable.findDocument(this.currentAccount, savedId);
            }
            // Saved ids are checked against the main section first, then the cache. Only
            // animated-sticker documents are kept, and recentAddedIds drops duplicates.
            if (foundDoc != null && "application/x-tgsticker".equals(foundDoc.mime_type) && recentAddedIds.add(foundDoc.id)) {
                recentDocs.add(foundDoc);
            }
        }

        // Then fill up with "animated_" entries up to the limit
        for (int i = 0; i < Emoji.i.size() && recentDocs.size() < maxRecentItems; i++) {
            String emoji = (String) Emoji.i.get(i);
            if (emoji != null && emoji.startsWith("animated_")) {
                try {
                    // The number follows the 9-character prefix, so "animated_123" gives 123.
                    // Non-numeric suffixes are skipped.
                    long id = Long.parseLong(emoji.substring(9));
                    TLRPC.Document doc = AnimatedEmojiDrawable.findDocument(this.currentAccount, id);
                    // Comparing against the mime type handles a null document without
                    // dereferencing it.
                    if ("application/x-tgsticker".equals(doc != null ? doc.mime_type : null) && recentAddedIds.add(doc.id)) {
                        recentDocs.add(doc);
                    }
                } catch (NumberFormatException ignored) {}
            }
        }

        if (!recentDocs.isEmpty()) {
            this.sections.add(new Group(1, LocaleController.getString(2131746361, null), recentDocs));
        }

        this.sections.addAll(userStickerGroups);

        // Each section's messageId becomes its first adapter position. Example: a titled main
        // section of 21 items takes positions 0 to 21, so the next section starts at 22.
        int currentItemCount = 0;
        for (Group group : this.sections) {
            group.messageId = currentItemCount;
            currentItemCount += (group.title != null ? 1 : 0) + group.items.size();
        }
        this.itemCount = currentItemCount;

        this.adapter.refresh();
        this.tabs.setSections(this.sections);
        // setSections has just reset the selection, so this call always applies.
        this.tabs.selectTab(findSectionIndex(getCurrentSectionIndex()), false);
    }

    /**
     * Scans backwards for the last section starting at or before the position. With starts [0, 22,
     * 44], position 30 gives 1. It returns 0 when none match.
     */
    public final int findSectionIndex(int messageId) {
        for (int i = this.sections.size() - 1; i >= 0; i--) {
            if (this.sections.get(i).messageId <= messageId) return i;
        }
        return 0;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        NotificationCenter.getInstance(this.currentAccount).addObserver(this, NotificationCenter.w0);
        NotificationCenter.getInstance(this.currentAccount).addObserver(this, NotificationCenter.A0);
        // Reloads so that changes made while detached show up.
        reloadSections();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes exactly the two observers added on attach.
        NotificationCenter.getInstance(this.currentAccount).removeObserver(this, NotificationCenter.w0);
        NotificationCenter.getInstance(this.currentAccount).removeObserver(this, NotificationCenter.A0);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int availableWidth = w - grid.getPaddingLeft() - grid.getPaddingRight();
        // At least 5 columns, each 46dp wide. At density 3 (46dp = 138px), 1080px gives 7, and
        // 600px gives 4, which is raised to 5.
        int newSpanCount = Math.max(5, availableWidth / AndroidUtilities.dp(46.0f));
        if (newSpanCount != this.spanCount) {
            this.spanCount = newSpanCount;
            layoutManager.y1(this.spanCount);
            // The refresh is posted, so it runs after this size change returns rather than inside
            // it.
            post(new RefreshRunnable(this, 13));
        }
    }

    /**
     * Only header views currently attached to the grid are recolored here. Other views are not
     * touched by this method.
     */
    public void setHeaderColor(int color) {
        if (this.headerColor != color) {
            this.headerColor = color;
            for (int i = 0; i < this.grid.getChildCount(); i++) {
                View child = this.grid.getChildAt(i);
                if (child instanceof HeaderView) {
                    ((HeaderView) child).titleView.setTextColor(color);
                }
            }
        }
    }

}
