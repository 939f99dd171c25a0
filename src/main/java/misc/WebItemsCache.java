package misc;

import android.util.LongSparseArray;

import java.util.ArrayList;

import org.telegram.ui.web.WebItem;

/**
 * Saved browser items, newest first, and by id; callers waiting while they load are served once
 * loading ends.
 */
public final class WebItemsCache {
    public static final ArrayList<WebItem> items = new ArrayList<>();
    public static final LongSparseArray<WebItem> itemsById = new LongSparseArray<>();
    public static boolean loaded;
    public static boolean loading;
    public static ArrayList pendingCallbacks;
}
