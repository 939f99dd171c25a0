/*
 * A mutable data holder for one list row. Only viewType is fixed. The static builders set the id
 * and the fields their kind needs, and the other fields keep their default values until a caller
 * sets them.
 */
package org.telegram.ui.Components;

import android.view.View;

import org.telegram.messenger.UserOrChat;

/** One row of a WalletRecyclerView: a built-in kind or a row of a registered ListItemFactory. */
public class ListItem {
    /**
     * Built-in view types are small or negative. Factory-registered types start at 10000, so they
     * do not collide with these.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_SHADOW = 1;
    public static final int TYPE_BUTTON = 2;
    public static final int TYPE_VALUE_BUTTON = 3;
    public static final int TYPE_RADIO = 4;
    public static final int TYPE_INPUT = 5;
    public static final int TYPE_CUSTOM = 6;
    public static final int TYPE_PEER = 7;
    public static final int TYPE_FOOTER = 8;
    public static final int TYPE_SHADOW_VIEW = 9;
    public static final int TYPE_SWITCH = 39;
    public static final int TYPE_FLEXIBLE_VIEW = -3;
    public static final int TYPE_TRANSPARENT_VIEW = -4;

    public final int viewType;
    public int id;
    public int stableId;
    public long dialogId;
    public long longValue;
    public int intValue;
    public int index;
    public int iconResId;
    public int displayMode;
    public int fillMode;
    public int weight;
    public CharSequence text;
    public CharSequence subtext;
    public CharSequence value;
    public boolean checked;
    public boolean accent;
    public boolean hideDivider;
    public boolean transparent;
    public boolean forSale;
    public View view;
    public Object object;
    public Object object2;

    public ListItem(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Returns the same item so that calls can be chained after a builder.
     */
    public ListItem setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    /**
     * Throws IllegalStateException when loading the class does not make it register a factory.
     */
    public static ListItem of(Class<?> factoryClass) {
        return new ListItem(ListItemFactory.typeOf(factoryClass));
    }

    public static ListItem asHeader(int id, CharSequence text) {
        ListItem item = new ListItem(TYPE_HEADER);
        item.id = id;
        item.text = text;
        return item;
    }

    /**
     * Every header made this way has id 0, so these headers cannot be told apart by id.
     */
    public static ListItem header(CharSequence text) {
        return asHeader(0, text);
    }

    public static ListItem asFooter(int id, CharSequence text) {
        ListItem item = new ListItem(TYPE_FOOTER);
        item.id = id;
        item.text = text;
        return item;
    }

    public static ListItem footer(CharSequence text) {
        return asFooter(0, text);
    }

    public static ListItem asShadow(int id, int height) {
        ListItem item = new ListItem(TYPE_SHADOW);
        item.id = id;
        // A shadow keeps its height in intValue, not in a field of its own.
        item.intValue = height;
        return item;
    }

    public static ListItem asButton(int id, int iconResId, CharSequence text) {
        ListItem item = new ListItem(TYPE_BUTTON);
        item.id = id;
        item.iconResId = iconResId;
        item.text = text;
        return item;
    }

    public static ListItem asValueButton(int id, int iconResId, CharSequence text, CharSequence value) {
        ListItem item = new ListItem(TYPE_VALUE_BUTTON);
        item.id = id;
        item.iconResId = iconResId;
        item.text = text;
        item.value = value;
        return item;
    }

    public static ListItem asRadio(int id, CharSequence text, CharSequence subtext) {
        ListItem item = new ListItem(TYPE_RADIO);
        item.id = id;
        item.text = text;
        item.subtext = subtext;
        return item;
    }

    public static ListItem asInput(int id, View input) {
        ListItem item = new ListItem(TYPE_INPUT);
        item.id = id;
        item.view = input;
        return item;
    }

    public static ListItem asCustom(int id, View view) {
        ListItem item = new ListItem(TYPE_CUSTOM);
        item.id = id;
        item.view = view;
        return item;
    }

    public static ListItem asView(View view) {
        return asCustom(0, view);
    }

    public static ListItem asShadowView(View view) {
        ListItem item = new ListItem(TYPE_SHADOW_VIEW);
        item.view = view;
        return item;
    }

    /** A user or a chat; the id is folded from its 64-bit id. */
    public static ListItem asPeer(Object peer) {
        if (peer instanceof UserOrChat) {
            UserOrChat userOrChat = (UserOrChat) peer;
            // The wrapper is unwrapped to its user, or to its chat when it holds no user.
            peer = userOrChat.user != null ? userOrChat.user : userOrChat.chat;
        }
        ListItem item = new ListItem(TYPE_PEER);
        item.object = peer;
        // Users keep their positive id and chats are negated. Any other object gets dialog id 0.
        long peerId = peer instanceof org.telegram.tgnet.TLRPC.User ? ((org.telegram.tgnet.TLRPC.User) peer).id
                : peer instanceof org.telegram.tgnet.TLRPC.Chat ? -((org.telegram.tgnet.TLRPC.Chat) peer).id : 0;
        item.dialogId = peerId;
        // The shift binds tighter than the xor, so the high 32 bits are xored into the low ones.
        // For example, 0x1_00000005 gives 4, user 5 gives 5 and chat 5 (-5) gives 4, so different
        // peers can share an id.
        item.id = (int) (peerId ^ peerId >>> 32);
        return item;
    }
}
