/*
 * Keeps an ordered list of ListItem rows that the fill callback rebuilds, and serves them to the
 * list as an adapter. Row count and view types come from that list. Views are created and bound
 * either by a ListItemFactory registered for the view type or by the built-in cases in this class.
 * The constructor fills the rows once without notifying, and rebuild or update refill them later.
 * Binding also decides whether each row gets a divider and, with stretchToFit, stretches the last
 * row so the rows fill the list's inner height.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ItemsFiller;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Cells.RadioDescriptionCell;

/** The adapter of a WalletRecyclerView: asks its fill callback for the rows and binds them. */
public class ListLayoutManager extends SelectionAdapter {
    public final RecyclerListView listView;
    public final Context context;
    public final int currentAccount;
    public final int classGuid;
    public final boolean dialog;
    public final ItemsFiller fillItems;
    public final ThemeResourcesProvider resourcesProvider;
    /**
     * Rows in display order, indexed by adapter position; rebuild clears and refills them.
     */
    public final ArrayList<ListItem> items = new ArrayList<>();
    /**
     * When false, no row gets the window background color. When true, the built-in binder still
     * clears it for shadows, footers, transparent items, and shadow-view or transparent-view rows.
     */
    public boolean drawBackground = true;
    /**
     * When true, binding the last row raises its minimum height to fill what the other attached
     * rows leave of the list's inner height.
     */
    public boolean stretchToFit;
    public boolean useAnimations = true;
    /**
     * The view currently stretched, and the minimum height it had before. That height is restored
     * when another view takes the stretch, or when this view is bound to a row that is not last.
     */
    private View stretchedView;
    private int stretchedMinHeight;

    public ListLayoutManager(RecyclerListView listView, Context context, int currentAccount, int classGuid, boolean dialog, ItemsFiller fillItems, ThemeResourcesProvider resourcesProvider) {
        this.listView = listView;
        this.context = context;
        this.currentAccount = currentAccount;
        this.classGuid = classGuid;
        this.dialog = dialog;
        this.fillItems = fillItems;
        this.resourcesProvider = resourcesProvider;
        // The first fill skips notification, so the rows already exist when the list first asks
        // for them.
        rebuild(false);
    }

    /**
     * Uses the same lookup as x, t and isEnabled, which decide whether a view type is handled by a
     * factory or by the built-in cases.
     */
    public static ListItemFactory forValue(int viewType) {
        return ListItemFactory.forType(viewType);
    }

    public void setAnimated(boolean animated) {
        useAnimations = animated;
    }

    /** Fills the rows anew; with notify the list redraws them at once. */
    public void rebuild(boolean notify) {
        // Clearing first means the fill callback always starts from an empty list; with a null
        // callback the adapter ends up with no rows.
        items.clear();
        if (fillItems != null) {
            fillItems.a(items, this);
        }
        if (notify) {
            f();
        }
    }

    /** Fills the rows anew and redraws the list. */
    public void update(boolean animated) {
        // Refills and notifies the same way as rebuild(true), whatever animated is.
        rebuild(true);
    }

    public ListItem getItem(int position) {
        // Bounds-checked lookup: out-of-range positions give null instead of throwing, including
        // RecyclerView's NO_POSITION (-1) for a holder that is not bound. t uses this to peek at
        // the next row without checking the size.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int b() {
        return items.size();
    }

    @Override
    public int d(int position) {
        // Unlike getItem, this indexes the rows directly and throws for a position outside them.
        return items.get(position).viewType;
    }

    @Override
    public boolean isEnabled(RecyclerView.ViewHolder holder) {
        // A holder that is no longer at a valid position yields null here and is treated as not
        // clickable.
        ListItem item = getItem(holder.getAdapterPosition());
        if (item == null) {
            return false;
        }
        // A registered factory decides clickability on its own, and the built-in switch is
        // skipped.
        ListItemFactory factory = ListItemFactory.forType(item.viewType);
        if (factory != null) {
            return factory.isClickable();
        }
        // Built-in clickable types are buttons, value buttons, radios, peers and switches;
        // headers, footers, shadows and view rows are not clickable.
        switch (item.viewType) {
            case ListItem.TYPE_BUTTON:
            case ListItem.TYPE_VALUE_BUTTON:
            case ListItem.TYPE_RADIO:
            case ListItem.TYPE_PEER:
            case ListItem.TYPE_SWITCH:
                return true;
            default:
                return false;
        }
    }

    private int color(int key) {
        // Every built-in row looks its theme colors up through resourcesProvider.
        return Theme.getColor(key, resourcesProvider);
    }

    @Override
    public RecyclerView.ViewHolder x(ViewGroup parent, int viewType) {
        // Creation mirrors binding: a factory is tried first, then the built-in types. Any other
        // type gets an empty FrameLayout, which bindBuiltIn later fills with the item's own view.
        ListItemFactory factory = ListItemFactory.forType(viewType);
        View view;
        if (factory != null) {
            view = factory.createView(context, listView, currentAccount, resourcesProvider);
        } else if (viewType == ListItem.TYPE_RADIO) {
            view = new RadioDescriptionCell(context, resourcesProvider);
        } else if (viewType == ListItem.TYPE_SHADOW) {
            // Shadow rows are plain views; their height is set per item when they are bound.
            view = new View(context);
        } else if (viewType == ListItem.TYPE_HEADER || viewType == ListItem.TYPE_FOOTER) {
            TextView textView = new TextView(context);
            // Headers use 15dp bold accent text with 15dp top and 6dp bottom padding. Footers use
            // 14dp secondary text with 10dp top and 17dp bottom padding. Both are inset 21dp on
            // each side.
            boolean header = viewType == ListItem.TYPE_HEADER;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, header ? 15 : 14);
            textView.setTypeface(header ? AndroidUtilities.getBoldTypeface() : Typeface.DEFAULT);
            textView.setTextColor(color(header ? Theme.key_accent : Theme.key_secondaryText));
            textView.setPadding(AndroidUtilities.dp(21), AndroidUtilities.dp(header ? 15 : 10), AndroidUtilities.dp(21), AndroidUtilities.dp(header ? 6 : 17));
            view = textView;
        } else if (viewType == ListItem.TYPE_BUTTON || viewType == ListItem.TYPE_VALUE_BUTTON
                || viewType == ListItem.TYPE_PEER || viewType == ListItem.TYPE_SWITCH) {
            view = new Row(context, viewType);
        } else {
            view = new FrameLayout(context);
        }
        // Factory views may bring their own layout params. Only views with none get full width and
        // wrap-content height.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new ListViewHolder(view);
    }

    @Override
    public void t(RecyclerView.ViewHolder holder, int position) {
        // items.get throws past the end, while next comes from getItem and is null for the last
        // row.
        ListItem item = items.get(position);
        ListItem next = getItem(position + 1);
        // A divider shows only between two consecutive rows of the same view type, and an item can
        // opt out with hideDivider. For example, with radio, radio, header, the first radio gets a
        // divider and the second does not.
        boolean divider = !item.hideDivider && next != null && next.viewType == item.viewType;
        View view = holder.a;
        ListItemFactory factory = ListItemFactory.forType(item.viewType);
        if (factory != null) {
            // A factory gets the list as a WalletRecyclerView only when it is one; otherwise it
            // gets null.
            factory.bindView(view, item, divider, this, listView instanceof WalletRecyclerView ? (WalletRecyclerView) listView : null);
        } else {
            bindBuiltIn(view, item, divider);
        }
        // Only the last row, the one with no next item, is stretched, and only while stretchToFit
        // is on.
        if (stretchToFit && next == null && listView != null) {
            // When a different view becomes the last row, the previous view first gets its own
            // minimum height back, and then this view's original minimum is saved.
            if (stretchedView != view) {
                if (stretchedView != null) {
                    stretchedView.setMinimumHeight(stretchedMinHeight);
                }
                stretchedView = view;
                stretchedMinHeight = view.getMinimumHeight();
            }
            // The stretch is the list's inner height minus the heights of all other attached
            // children, clamped at 0. For example, a 1000px list with 40px top and 60px bottom
            // padding and 700px of other rows gives the last row a minimum of 200px. Heights come
            // from the last layout, so a child not yet laid out counts as 0.
            int others = 0;
            for (int i = 0; i < listView.getChildCount(); i++) {
                View child = listView.getChildAt(i);
                if (child != view) {
                    others += child.getHeight();
                }
            }
            view.setMinimumHeight(Math.max(0, listView.getHeight() - listView.getPaddingTop() - listView.getPaddingBottom() - others));
        } else if (view == stretchedView) {
            view.setMinimumHeight(stretchedMinHeight);
            stretchedView = null;
        }
    }

    private void bindBuiltIn(View view, ListItem item, boolean divider) {
        // The background starts from drawBackground, and each case may turn it off.
        boolean background = drawBackground;
        switch (item.viewType) {
            case ListItem.TYPE_SHADOW:
                // The shadow's height in pixels comes from item.intValue, replacing the layout
                // params set at creation.
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, item.intValue));
                background = false;
                break;
            case ListItem.TYPE_HEADER:
            case ListItem.TYPE_FOOTER:
                ((TextView) view).setText(item.text);
                // Headers keep the background; footers never get it.
                background = background && item.viewType == ListItem.TYPE_HEADER;
                break;
            case ListItem.TYPE_RADIO:
                ((RadioDescriptionCell) view).setTextAndValue(item.text, item.subtext, item.checked, divider);
                break;
            case ListItem.TYPE_BUTTON:
            case ListItem.TYPE_VALUE_BUTTON:
            case ListItem.TYPE_PEER:
            case ListItem.TYPE_SWITCH:
                ((Row) view).bind(item);
                break;
            default: {
                FrameLayout container = (FrameLayout) view;
                View content = item.view;
                // The item's view is moved in only when it is not already in this container. The
                // container is emptied and the view is detached from any old parent first, because
                // a view can have only one parent.
                if (content != null && content.getParent() != container) {
                    container.removeAllViews();
                    AndroidUtilities.removeFromParent(content);
                    int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    // A flexible view with a positive weight is given the list's measured height
                    // minus its vertical padding, instead of wrap-content.
                    if (item.viewType == ListItem.TYPE_FLEXIBLE_VIEW && item.weight > 0 && listView != null) {
                        height = listView.getMeasuredHeight() - listView.getPaddingTop() - listView.getPaddingBottom();
                    }
                    container.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                }
                background = background && !item.transparent && item.viewType != ListItem.TYPE_SHADOW_VIEW
                        && item.viewType != ListItem.TYPE_TRANSPARENT_VIEW;
            }
        }
        // Color 0 is fully transparent, so rows without a background show whatever is behind the
        // list.
        view.setBackgroundColor(background ? color(Theme.key_windowBackgroundWhite) : 0);
    }

    /** Built-in row: icon, title, value or subtitle, and a switch for switch rows. */
    private final class Row extends LinearLayout {
        /**
         * iconView is always created but is added to the layout only when there is no avatar.
         * avatarView exists only for peer rows, and switchView only for switch rows.
         */
        private final ImageView iconView;
        private final NftImageView avatarView;
        private final TextView titleView;
        private final TextView valueView;
        private final Switch switchView;

        Row(Context context, int viewType) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            // Peer rows get a 58dp minimum height and all other rows 50dp.
            setMinimumHeight(AndroidUtilities.dp(viewType == ListItem.TYPE_PEER ? 58 : 50));
            setPadding(AndroidUtilities.dp(21), 0, AndroidUtilities.dp(21), 0);
            iconView = new ImageView(context);
            avatarView = viewType == ListItem.TYPE_PEER ? new NftImageView(context) : null;
            if (avatarView != null) {
                avatarView.setRoundRadius(AndroidUtilities.dp(20));
                addView(avatarView, new LayoutParams(AndroidUtilities.dp(40), AndroidUtilities.dp(40)));
            } else {
                addView(iconView, new LayoutParams(AndroidUtilities.dp(24), AndroidUtilities.dp(24)));
            }
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(VERTICAL);
            titleView = new TextView(context);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            titleView.setSingleLine(true);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            texts.addView(titleView);
            valueView = new TextView(context);
            valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, viewType == ListItem.TYPE_PEER ? 14 : 16);
            valueView.setSingleLine(true);
            LayoutParams textsParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            // Switch rows put no gap before the title column; other rows keep 16dp after the icon
            // or avatar.
            textsParams.leftMargin = AndroidUtilities.dp(viewType == ListItem.TYPE_SWITCH ? 0 : 16);
            addView(texts, textsParams);
            // For peer rows the value sits under the title as a second line. For the others it
            // sits to the right of the title column.
            if (viewType == ListItem.TYPE_PEER) {
                texts.addView(valueView);
            } else {
                addView(valueView);
            }
            switchView = viewType == ListItem.TYPE_SWITCH ? new Switch(context) : null;
            if (switchView != null) {
                // The switch does not take clicks itself; its state comes from item.checked on
                // each bind.
                switchView.setClickable(false);
                addView(switchView);
            }
        }

        void bind(ListItem item) {
            // For peer rows iconView is not in the layout, so its visibility only matters for the
            // other types.
            iconView.setVisibility(item.iconResId != 0 ? VISIBLE : GONE);
            if (item.iconResId != 0) {
                iconView.setImageResource(item.iconResId);
                iconView.setColorFilter(color(item.accent ? Theme.key_accent : Theme.key_secondaryText));
            }
            titleView.setTextColor(color(item.accent ? Theme.key_accent : Theme.key_primaryText));
            valueView.setTextColor(color(item.viewType == ListItem.TYPE_PEER ? Theme.key_secondaryText : Theme.key_accent));
            CharSequence title = item.text;
            // Peer rows show subtext under the name; the other types show value.
            CharSequence value = item.viewType == ListItem.TYPE_PEER ? item.subtext : item.value;
            if (avatarView != null) {
                Object peer = item.object;
                // A new AvatarDrawable is built from item.object on each bind and handed to
                // avatarView together with the peer.
                AvatarDrawable avatar = new AvatarDrawable(resourcesProvider);
                avatar.setInfo(peer);
                avatarView.setForUserOrChat(peer, avatar);
                // Without explicit text, the title comes from the peer. A user gives the first
                // name, plus a space and the last name when one is set; for example, "Ann" with an
                // empty last name gives "Ann". A chat gives its title.
                if (title == null && peer instanceof TLRPC.User) {
                    TLRPC.User user = (TLRPC.User) peer;
                    title = TextUtils.isEmpty(user.last_name) ? user.first_name : user.first_name + " " + user.last_name;
                } else if (title == null && peer instanceof TLRPC.Chat) {
                    title = ((TLRPC.Chat) peer).title;
                }
            }
            titleView.setText(title);
            valueView.setText(value);
            // A null or empty value hides the value view, so it takes no space in the row.
            valueView.setVisibility(TextUtils.isEmpty(value) ? GONE : VISIBLE);
            if (switchView != null) {
                switchView.setChecked(item.checked);
            }
        }
    }

    /** A row was inserted at position (the list has no finer notice, so all rows are bound again). */
    public void i(int position) {
        f();
    }

    /** count rows from start changed. */
    public void k(int start, int count) {
        f();
    }
}
