/*
 * Feeds a grid RecyclerView of sticker sets. f() flattens installedSets, the loose sticker groups
 * and featuredSets into maps keyed by position, and d(), x(), t() and v() read those maps to
 * choose, create and bind a view for each position. The maps and rowCount are derived state, so
 * f() has to run after any source list or dataSource's column count changes, and before rows are
 * bound again. Each set takes a header position plus whole grid rows of stickers, and unused cells
 * stay as blank positions. addCoveredSet and bindCoveredRow share pinnedSets, addedSets and
 * removedSets with the caller to track pending installs across rebinds.
 */
package app.stickers;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import app.dispatch.ActionListener;
import app.telemetry.LayoutParamsFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.UserConfigStore;
import org.telegram.messenger.StickersController;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeUtils;
import org.telegram.ui.Cells.WalletScene;
import org.telegram.ui.Cells.EmptyCell;
import org.telegram.ui.Cells.FeaturedStickerSetCell;

import org.telegram.ui.Components.ProgressDialogHolder;
import org.telegram.ui.Components.SelectionAdapter;
import org.telegram.ui.Components.ListViewHolder;

public final class StickerAdapter extends SelectionAdapter {
    public final Context context;
    public final ProgressDialogHolder dataSource;
    public final ThemeResourcesProvider resourcesProvider;
    /**
     * Fixed-length slot array in which null marks a free slot; both methods below clear slots
     * whose set is now installed and not archived, and addCoveredSet fills the first free one.
     */
    public final TLRPC.StickerSetCovered[] pinnedSets;
    /**
     * Keyed by set id, holds sets whose add is pending, and is shared with the caller;
     * bindCoveredRow drops an entry once the cell shows that set installed.
     */
    public final LongSparseArray addedSets;
    /**
     * Keyed by set id like addedSets, but for pending removals; an entry is dropped once the cell
     * shows the set as not installed.
     */
    public final LongSparseArray removedSets;
    /**
     * Read once when the adapter is built, so a later change of the selected account does not
     * affect this instance.
     */
    public final int currentAccount = UserConfigStore.selectedAccount;
    public boolean searching;

    /**
     * Counts the adapter positions used by content, not grid rows; b() adds one trailing position
     * to it.
     */
    public int rowCount;

    /**
     * Keyed by absolute grid row: holds the set for each header and sticker row of a set, and the
     * boxed number of loose stickers for each row of the loose groups.
     */
    public final SparseArray rowStarts = new SparseArray<>();
    /**
     * Maps an adapter position to a Document or a set object; blank padding positions have no
     * entry, which d() turns into view type 1.
     */
    public final SparseArray items = new SparseArray<>();
    /**
     * Maps a sticker's position to the set it is drawn with; a loose sticker gets an entry only
     * when the controller knows its set.
     */
    public final SparseArray itemSets = new SparseArray<>();
    /**
     * Maps an adapter position to its absolute grid row, where each header counts as one row.
     */
    public final SparseIntArray itemRows = new SparseIntArray();
    /**
     * Maps the position of a loose group's first sticker to its title, stored only when that title
     * differs from the previous group's.
     */
    public final SparseArray sectionTitles = new SparseArray<>();

    public final ArrayList featuredSets = new ArrayList<>();
    public final ArrayList installedSets = new ArrayList<>();
    /**
     * Sets that matched the search; t() uses membership here to pick the short-name header.
     */
    public final HashMap matchedSets = new HashMap<>();
    /**
     * Maps a set to the count shown in its header outside the matched-search layout.
     */
    public final HashMap setCounts = new HashMap<>();
    /**
     * Keyed by the group list object itself, giving each loose group its optional section title.
     */
    public final HashMap sectionNames = new HashMap<>();
    public final ArrayList groups = new ArrayList<>();

    public String searchQuery;
    public int lastSpanCount;
    public int cachedWidth, cachedHeight;
    public ImageView emptyImage;
    public TextView emptyText;

    public final SpanSizeHelper spanHelper = new SpanSizeHelper(this);
    /**
     * Maps the positions of featured set headers and their stickers to that set; installed sets
     * are never added.
     */
    public final SparseArray coveredByPosition = new SparseArray<>();

    public StickerAdapter(Context context, ProgressDialogHolder dataSource, TLRPC.StickerSetCovered[] pinnedSets, LongSparseArray addedSets, LongSparseArray removedSets, ThemeResourcesProvider resourcesProvider) {
        this.context = context;
        this.dataSource = dataSource;
        this.pinnedSets = pinnedSets;
        this.addedSets = addedSets;
        this.removedSets = removedSets;
        this.resourcesProvider = resourcesProvider;
    }

    /**
     * No position is selectable through the adapter.
     */
    @Override
    public final boolean isEnabled(androidx.recyclerview.widget.RecyclerView.ViewHolder holder) {
        return false;
    }

    /**
     * Binds a featured set header; the payload flag is passed unchanged to the cell calls, with
     * v() passing true for a partial rebind and t() passing false.
     */
    public final void bindCoveredRow(FeaturedStickerSetCell cell, int position, boolean payload) {
        StickersController mediaDataController = StickersController.getInstance(currentAccount);
        ArrayList<Long> found = mediaDataController.unreadStickerSets[0];
        TLRPC.StickerSetCovered stickerSet = (TLRPC.StickerSetCovered) items.get(position);
        // A set whose id is in the first unreadStickerSets list gets this flag and is marked read
        // at the end of the bind.
        boolean isPinned = found != null && found.contains(stickerSet.set.id);

        boolean isInstalled = false;
        // Clears every slot whose set the controller now reports installed and not archived, and
        // stops at the first remaining slot that holds this set, which sets isInstalled; unlike
        // addCoveredSet, it keeps scanning after clearing a slot.
        for (int i = 0; i < pinnedSets.length; i++) {
            if (pinnedSets[i] != null) {
                TLRPC.messages_StickerSet pack = StickersController.getInstance(currentAccount).getStickerSetById(pinnedSets[i].set.id);
                if (pack != null && !pack.set.archived) {
                    pinnedSets[i] = null;
                } else if (pinnedSets[i].set.id == stickerSet.set.id) {
                    isInstalled = true;
                    break;
                }
            }
        }

        // Case-insensitive index of the query in the title, or -1 when there is no query or no
        // match; the title Cute Cats with the query cat gives 5, so characters 5 to 7 are
        // highlighted.
        int highlightIndex = TextUtils.isEmpty(searchQuery) ? -1 : AndroidUtilities.indexOfIgnoreCase(stickerSet.set.title, searchQuery);
        if (highlightIndex >= 0) {
            cell.setStickerSet(stickerSet, isPinned, payload, highlightIndex, searchQuery.length(), isInstalled);
        } else {
            cell.setStickerSet(stickerSet, isPinned, payload, 0, 0, isInstalled);
            // A short name gets its own highlight only when it starts with the query and the title
            // did not match.
            if (!TextUtils.isEmpty(searchQuery) && AndroidUtilities.indexOfIgnoreCase(stickerSet.set.short_name, searchQuery) == 0) {
                String shortName = stickerSet.set.short_name;
                cell.setShortNameMatch(searchQuery.length(), shortName);
            }
        }

        if (isPinned) {
            mediaDataController.markStickerSetRead(stickerSet.set.id);
        }

        boolean addedFlag = addedSets.indexOfKey(stickerSet.set.id) >= 0;
        boolean removedFlag = removedSets.indexOfKey(stickerSet.set.id) >= 0;

        if (addedFlag || removedFlag) {
            // Drop a pending add or remove once the cell already shows that state.
            if (addedFlag && cell.installed) {
                addedSets.remove(stickerSet.set.id);
                // Clearing the local flag keeps adding progress off for a set the cell already
                // shows installed.
                addedFlag = false;
            } else if (removedFlag && !cell.installed) {
                removedSets.remove(stickerSet.set.id);
            }
        }

        // Progress shows only for a pending add whose set holds no pinnedSets slot.
        cell.setAddingProgress(!isInstalled && addedFlag, payload);
        mediaDataController.onStickerSetShown(stickerSet);
        // Divider on every item except the first.
        cell.setNeedDivider(position > 0);
    }

    /**
     * Records a request to add a featured set. The first loop frees at most one slot whose set is
     * now installed and unarchived, and it returns early if the set already sits in a slot scanned
     * before that one, so slots after the freed one are not checked. The set then takes the first
     * free slot; when none is free, the cell shows adding progress instead. Either way, its id
     * goes into addedSets.
     */
    public final void addCoveredSet(TLRPC.StickerSetCovered covered, FeaturedStickerSetCell cell) {
        for (int i = 0; i < pinnedSets.length; i++) {
            if (pinnedSets[i] != null) {
                TLRPC.messages_StickerSet pack = StickersController.getInstance(currentAccount).getStickerSetById(pinnedSets[i].set.id);
                if (pack != null && !pack.set.archived) {
                    pinnedSets[i] = null;
                    break;
                } else if (pinnedSets[i].set.id == covered.set.id) {
                    // This set is already tracked.
                    return;
                }
            }
        }

        boolean trackAsInstalled = false;
        for (int i = 0; i < pinnedSets.length; i++) {
            if (pinnedSets[i] == null) {
                pinnedSets[i] = covered;
                trackAsInstalled = true;
                break;
            }
        }

        if (!trackAsInstalled && cell != null) {
            cell.setAddingProgress(true, true);
        }
        long key = covered.set.id;
        addedSets.put(key, covered);

        if (cell != null) {
            TLRPC.StickerSetCovered current = cell.getStickerSet();
            // The delegate receives the cell's own set and whether a slot was taken, not the
            // covered argument.
            dataSource.delegate.onAddStickerSet(current, trackAsInstalled);
        } else {
            // No cell given: refresh the row that holds a set with this id.
            SparseArray map = coveredByPosition;
            int size = map.size();
            for (int i = 0; i < size; i++) {
                TLRPC.StickerSetCovered entry = (TLRPC.StickerSetCovered) map.valueAt(i);
                if (entry != null && entry.set.id == covered.set.id) {
                    // SparseArray keys run in ascending order, so the header position, stored
                    // below its stickers, is found first; the 0 matches the payload value that v()
                    // checks for a partial header rebind.
                    h(map.keyAt(i), 0);
                    break;
                }
            }
        }
    }

    @Override
    public final int b() {
        // One trailing position follows the content, and an empty list still reports one position
        // so d() can show the empty state at position 0; a rowCount of 9 gives 10.
        return Math.max(1, rowCount + 1);
    }

    @Override
    public final int d(int position) {
        // Checked before the last-position test because, with no content, position 0 is also the
        // last position.
        if (position == 0 && rowCount == 0) {
            return 5;
        }
        if (position == b() - 1) {
            return 4;
        }
        Object item = items.get(position);
        // A position with no entry is a blank cell that fills out a grid row.
        if (item == null) {
            return 1;
        }
        if (item instanceof TLRPC.Document) {
            return 0;
        }
        if (item instanceof TLRPC.StickerSetCovered) {
            return 3;
        }
        // f() stores only Documents, featured sets and installed sets, so this branch handles
        // installed set headers.
        return 2;
    }

    // Lays out installed sets, then loose sticker groups, then featured sets;
    // each set takes a header row followed by rows of its stickers.
    @Override
    public final void f() {
        rowStarts.clear();
        itemSets.clear();
        itemRows.clear();
        items.clear();
        coveredByPosition.clear();
        sectionTitles.clear();
        rowCount = 0;

        // installedCount holds the number of featured sets and skippedInstalled the number of
        // installed sets; global walks the installed sets, then one pass for all loose groups when
        // any exist, then the featured sets.
        int installedCount = featuredSets.size();
        int skippedInstalled = installedSets.size();
        int hasPlainCovers = groups.isEmpty() ? 0 : 1;
        int absoluteRow = 0;

        for (int global = 0; global < installedCount + skippedInstalled + hasPlainCovers; global++) {
            Object set = null;
            ArrayList covers = null;
            if (global < skippedInstalled) {
                set = installedSets.get(global);
                covers = ((TLRPC.TL_messages_stickerSet) set).documents;
            } else {
                int plainIdx = global - skippedInstalled;
                if (plainIdx < hasPlainCovers) {
                    // Loose stickers, laid out group after group with optional section titles.
                    int itemIdx = 0;
                    String lastSectionTitle = "";
                    int coverSize = groups.size();
                    for (int ci = 0; ci < coverSize; ci++) {
                        ArrayList groupList = (ArrayList) groups.get(ci);
                        String title = (String) sectionNames.get(groupList);
                        if (title != null && !lastSectionTitle.equals(title)) {
                            sectionTitles.put(rowCount + itemIdx, title);
                            lastSectionTitle = title;
                        }
                        int groupSize = groupList.size();
                        for (int gi = 0; gi < groupSize; gi++) {
                            int relative = rowCount + itemIdx;
                            // Loose stickers get no header row; with 5 columns, the twelfth
                            // sticker (itemIdx 11) lands on absoluteRow + 2.
                            int absolute = absoluteRow + itemIdx / dataSource.getColumnCount();
                            TLRPC.Document document = (TLRPC.Document) groupList.get(gi);
                            items.put(relative, document);
                            // The owning set is looked up by the document's set id and stored only
                            // if the controller has it.
                            TLRPC.messages_StickerSet pack = StickersController.getInstance(currentAccount).getStickerSetById(StickersController.getStickerSetId(document));
                            if (pack != null) {
                                itemSets.put(relative, pack);
                            }
                            itemRows.put(relative, absolute);
                            itemIdx++;
                        }
                    }
                    int grouped = itemIdx;
                    // Rows are rounded up and rowCount advances by whole rows, so trailing cells
                    // become blank positions: 12 stickers in 5 columns take 3 rows and 15
                    // positions, 3 of them blank.
                    int rowsOfGroups = (int) Math.ceil((float) grouped / dataSource.getColumnCount());
                    for (int row = 0; row < rowsOfGroups; row++) {
                        rowStarts.put(absoluteRow + row, grouped);
                    }
                    rowCount += rowsOfGroups * dataSource.getColumnCount();
                    absoluteRow += rowsOfGroups;
                    // Skips the set handling below, which applies only to installed and featured
                    // sets.
                    continue;
                }
                TLRPC.StickerSetCovered cover = (TLRPC.StickerSetCovered) featuredSets.get(plainIdx - hasPlainCovers);
                set = cover;
                covers = cover.covers;
            }
            // A set with nothing to show takes no position, not even a header.
            if (covers.isEmpty()) {
                continue;
            }
            int coverRows = (int) Math.ceil((float) covers.size() / dataSource.getColumnCount());
            // The header sits at rowCount and its stickers start at rowCount + 1, with their grid
            // rows starting one row lower.
            items.put(rowCount, set);
            // Only featured sets are recorded, so that addCoveredSet can find them later.
            if (global >= skippedInstalled && set instanceof TLRPC.StickerSetCovered) {
                coveredByPosition.put(rowCount, (TLRPC.StickerSetCovered) set);
            }
            itemRows.put(rowCount, absoluteRow);
            int coverCount = covers.size();
            int localIndex = 0;
            for (int ci = 0; ci < coverCount; ci++) {
                int relative = rowCount + localIndex + 1;
                int absolute = absoluteRow + 1 + localIndex / dataSource.getColumnCount();
                items.put(relative, (TLRPC.Document) covers.get(ci));
                itemSets.put(relative, set);
                itemRows.put(relative, absolute);
                if (global >= skippedInstalled && set instanceof TLRPC.StickerSetCovered) {
                    coveredByPosition.put(relative, (TLRPC.StickerSetCovered) set);
                }
                localIndex++;
            }
            int totalRows = coverRows + 1;
            for (int row = 0; row < totalRows; row++) {
                rowStarts.put(absoluteRow + row, set);
            }
            // Each set takes one header position plus whole rows: 7 covers in 4 columns give 2
            // rows, which means 9 positions with 1 blank, and 3 grid rows.
            rowCount += coverRows * dataSource.getColumnCount() + 1;
            absoluteRow += totalRows;
        }
        super.f();
    }

    @Override
    public final void t(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
        View view = holder.a;
        // Binds by the holder's view type, using the same numbering as d().
        switch (holder.f) {
            case 0: {
                StickerThumbView thumb = (StickerThumbView) view;
                TLRPC.Document document = (TLRPC.Document) items.get(position);
                // The section title is non-null only at the first sticker of a titled loose group.
                thumb.setSticker(document, null, itemSets.get(position), (String) sectionTitles.get(position), false, false);
                break;
            }
            case 1:
                ((EmptyCell) view).setHeight(0);
                break;
            case 2: {
                WalletScene header = (WalletScene) view;
                Object entry = items.get(position);
                // Only installed set headers are bound here; any other entry leaves the header
                // untouched.
                if (entry instanceof TLRPC.TL_messages_stickerSet) {
                    TLRPC.messages_StickerSet packEntry = (TLRPC.TL_messages_stickerSet) entry;
                    // While searching, a matched set shows its title, plus its short name
                    // highlighted over the query's length.
                    if (!TextUtils.isEmpty(searchQuery) && matchedSets.containsKey(packEntry)) {
                        if (packEntry.set != null) {
                            header.setTitle(0, packEntry.set.title);
                        }
                        String refTitle = packEntry.set.short_name;
                        header.setUrl(searchQuery.length(), refTitle);
                    } else {
                        Integer count = (Integer) setCounts.get(packEntry);
                        if (packEntry.set != null && count != null) {
                            String refTitle = packEntry.set.title;
                            // The highlight length is the query length while searching and 0
                            // otherwise; the header text is set only when a count is recorded for
                            // this set.
                            header.setText(refTitle, 0, null, count, TextUtils.isEmpty(searchQuery) ? 0 : searchQuery.length());
                        }
                        // Clears any short name left over from an earlier search bind of this
                        // reused view.
                        header.setUrl(0, null);
                    }
                }
                break;
            }
            case 3:
                bindCoveredRow((FeaturedStickerSetCell) view, position, false);
                break;
            default:
                break;
        }
    }

    @Override
    public final void v(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position, List payloads) {
        // A 0 payload on a featured header rebinds only that cell, with payload true; any other
        // payload or view type gets a full bind.
        if (payloads.contains(0) && holder.f == 3) {
            bindCoveredRow((FeaturedStickerSetCell) holder.a, position, true);
            return;
        }
        t(holder, position);
    }

    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder x(ViewGroup parent, int viewType) {
        View view = null;
        // Creates one view per type from d(); the type-5 empty state keeps its image and text in
        // emptyImage and emptyText, replacing any earlier ones.
        switch (viewType) {
            case 0: {
                Context ctx = context;
                StickerThumbView thumb = new StickerThumbView(0, ctx, resourcesProvider, false);
                view = thumb;
                thumb.getImageView().setLayerNum(3);
                break;
            }
            case 1:
                view = new EmptyCell(context);
                break;
            case 2:
                view = new WalletScene(context, false, true, resourcesProvider, false);
                break;
            case 3:
                FeaturedStickerSetCell covered = new FeaturedStickerSetCell(17, context, resourcesProvider, true, true);
                // Add clicks route back through an ActionListener bound to this adapter.
                covered.setAddOnClickListener(new ActionListener(this, 24));
                view = covered;
                break;
            case 4:
                // Type 4 is a bare view for the trailing position.
                view = new View(context);
                break;
            case 5: {
                Context ctx = context;
                LinearLayout layout = new LinearLayout(ctx);
                layout.setOrientation(1);
                layout.setGravity(17);
                ImageView image = new ImageView(ctx);
                emptyImage = image;
                image.setScaleType(ImageView.ScaleType.CENTER);
                emptyImage.setImageResource(ru.koddela.telegram.demo.R.drawable.stickers_empty);
                ThemeUtils.setImageColor(emptyImage, Theme.emptyListPlaceholderColor, resourcesProvider, PorterDuff.Mode.MULTIPLY);
                layout.addView(emptyImage, LayoutParamsFactory.createLinear(-2, -2));
                layout.addView(new Space(ctx), LayoutParamsFactory.createLinear(-1, 15));
                TextView text = new TextView(ctx);
                emptyText = text;
                text.setText(LocaleController.getString(2131748149, null));
                emptyText.setTextSize(1, 16.0F);
                ThemeUtils.setTextColor(emptyText, Theme.emptyListPlaceholderColor, resourcesProvider);
                layout.addView(emptyText, LayoutParamsFactory.createLinear(-2, -2));
                // Keeps the empty state at least 112dp tall.
                layout.setMinimumHeight(AndroidUtilities.dp(112.0f));
                layout.setLayoutParams(LayoutParamsFactory.createFrame(-1.0f, -1));
                view = layout;
                break;
            }
            default:
                break;
        }
        return new ListViewHolder(view);
    }
}
