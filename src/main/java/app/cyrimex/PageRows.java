/*
 * Registers five list row factories for the page editor, one per block kind: details titles,
 * tables, map or embed cards, audio and files. Each factory registers an instance with
 * ListItemFactory from its static block. createView builds the row view, and bindView copies the
 * list item's object (the PageItem) and object2 (a page-side helper, cast differently per factory)
 * onto it. None of the rows reports itself clickable.
 */
package app.cyrimex;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.ListItem;
import org.telegram.ui.Components.ListItemFactory;
import org.telegram.ui.Components.ListLayoutManager;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.WalletRecyclerView;

/** The row factories of the editor page for details, tables, cards, audio and files. */
public final class PageRows {
    /** A details block's title row; object2 is the page's BlockRemover. */
    public static final class DetailsRows extends ListItemFactory {
        static {
            // Registration runs in the static initialiser, so it happens once, when this nested
            // class is first initialised.
            ListItemFactory.register(new DetailsRows());
        }

        @Override
        public View createView(Context context, RecyclerListView listView, int currentAccount, ThemeResourcesProvider resourcesProvider) {
            return new RichTextRowView(context, resourcesProvider);
        }

        @Override
        public void bindView(View view, ListItem item, boolean divider, ListLayoutManager adapter, WalletRecyclerView listView) {
            RichTextRowView row = (RichTextRowView) view;
            row.row = (PageItem) item.object;
            row.blockRemover = (BlockRemover) item.object2;
            CharSequence title = RichTextFormatter.toCharSequence(((TL_iv.pageBlockDetails) row.row.block).title, null, true);
            // The title is set only when it differs, and silently, so rebinding neither resets the
            // field nor makes its delegate commit to the page.
            if (!TextUtils.equals(row.editText.getText(), title)) row.editText.setTextSilently(title);
            // Taps on inline buttons in the title go to the page's span listener, reached through
            // the BlockRemover's page.
            row.editText.spanListener = row.blockRemover.page.spanTapListener;
            // The arrow follows the block's open flag: 1 when open, 0 when closed.
            row.arrowDrawable.setAnimationProgress(((TL_iv.pageBlockDetails) row.row.block).open ? 1f : 0f, true);
            row.invalidate();
        }

        @Override
        public boolean isClickable() {
            return false;
        }
    }

    /** A table block; object2 is the page's EditorHolder. */
    public static final class TableRows extends ListItemFactory {
        static {
            ListItemFactory.register(new TableRows());
        }

        @Override
        public View createView(Context context, RecyclerListView listView, int currentAccount, ThemeResourcesProvider resourcesProvider) {
            PageBlockSet table = new PageBlockSet(context, resourcesProvider);
            table.setBackground(new ShadowDrawable(Theme.getColor(Theme.keyBlockBackground, resourcesProvider)));
            return table;
        }

        @Override
        public void bindView(View view, ListItem item, boolean divider, ListLayoutManager adapter, WalletRecyclerView listView) {
            PageBlockSet table = (PageBlockSet) view;
            PageItem row = (PageItem) item.object;
            EditorHolder holder = (EditorHolder) item.object2;
            TL_iv.pageBlockTable block = (TL_iv.pageBlockTable) row.block;
            table.row = row;
            table.item = row;
            table.selectionHost = holder;
            table.setCellSelectionListener(holder.page.spanTapListener);
            // suppressSelection stays true from here until the grid has been rebuilt, covering the
            // title update and the model work.
            table.suppressSelection = true;
            CharSequence title = RichTextFormatter.toCharSequence(block.title, null, true);
            if (!TextUtils.equals(table.titleEditText.getText(), title)) table.titleEditText.setTextSilently(title);
            // A new TableModel is built only when the view is bound to a different block or has no
            // model yet; for the same block the model is refreshed in place, and the grid is
            // rebuilt either way.
            if (table.boundBlock != block || table.model == null) {
                table.boundBlock = block;
                table.model = new TableModel(block);
            } else {
                table.model.refresh();
            }
            table.rebuildGrid();
            table.suppressSelection = false;
        }

        @Override
        public boolean isClickable() {
            return false;
        }
    }

    /** A map or embed block; object2 is the page. */
    public static final class CardRows extends ListItemFactory {
        static {
            ListItemFactory.register(new CardRows());
        }

        @Override
        public View createView(Context context, RecyclerListView listView, int currentAccount, ThemeResourcesProvider resourcesProvider) {
            return new ProfileLoader(context, resourcesProvider);
        }

        /**
         * The page goes through as a plain Object; ProfileLoader.bind casts it to
         * InstantPageActivity.
         */
        @Override
        public void bindView(View view, ListItem item, boolean divider, ListLayoutManager adapter, WalletRecyclerView listView) {
            ((ProfileLoader) view).bind((PageItem) item.object, item.object2);
        }

        @Override
        public boolean isClickable() {
            return false;
        }
    }

    /** An audio block; object2 is the page. */
    public static final class AudioRows extends ListItemFactory {
        static {
            ListItemFactory.register(new AudioRows());
        }

        @Override
        public View createView(Context context, RecyclerListView listView, int currentAccount, ThemeResourcesProvider resourcesProvider) {
            return new MediaPlayerCell(context, resourcesProvider);
        }

        @Override
        public void bindView(View view, ListItem item, boolean divider, ListLayoutManager adapter, WalletRecyclerView listView) {
            MediaPlayerCell cell = (MediaPlayerCell) view;
            // The cell is bound to the new item and page first, then updateProgress(false)
            // refreshes it for that item.
            cell.bind((PageItem) item.object, (InstantPageActivity) item.object2);
            cell.updateProgress(false);
        }

        @Override
        public boolean isClickable() {
            return false;
        }
    }

    /** A document or any other block without text; object2 is the page. */
    public static final class FileRows extends ListItemFactory {
        static {
            ListItemFactory.register(new FileRows());
        }

        @Override
        public View createView(Context context, RecyclerListView listView, int currentAccount, ThemeResourcesProvider resourcesProvider) {
            return new ProgressPageCell(context, resourcesProvider);
        }

        @Override
        public void bindView(View view, ListItem item, boolean divider, ListLayoutManager adapter, WalletRecyclerView listView) {
            ProgressPageCell cell = (ProgressPageCell) view;
            cell.bind((PageItem) item.object, (InstantPageActivity) item.object2);
            // The state is computed from the bound item's media and stored before updateLayout,
            // which reads the stored state to build the status text; with the calls reversed the
            // row would show the previous item's status.
            cell.applyState(cell.computeState());
            cell.updateLayout();
        }

        @Override
        public boolean isClickable() {
            return false;
        }
    }
}
