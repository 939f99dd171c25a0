/*
 * A process-wide registry of row factories. Each subclass registers one instance, which gets the
 * next view type counting up from 10000. typeOf loads a factory class so its registration runs,
 * then returns the type. The adapter later finds the factory again with forType. The numbers
 * depend on the order in which classes register, so they are meaningful only within one run.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;

import java.util.HashMap;

import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** Creates and binds the rows of one kind of ListItem; each subclass registers one instance when it loads. */
public abstract class ListItemFactory {
    /**
     * Both maps are read and written only while holding the lock on byClass.
     */
    private static final HashMap<Class<?>, ListItemFactory> byClass = new HashMap<>();
    private static final HashMap<Integer, ListItemFactory> byType = new HashMap<>();
    private static int nextType = 10000;

    public int viewType;

    public static void register(ListItemFactory factory) {
        synchronized (byClass) {
            // A second registration of the same class is ignored, and the first instance and its
            // type are kept.
            if (byClass.containsKey(factory.getClass())) {
                return;
            }
            factory.viewType = nextType++;
            byClass.put(factory.getClass(), factory);
            byType.put(factory.viewType, factory);
        }
    }

    /** The view type of the rows of the given factory class, loading the class so it registers itself. */
    public static int typeOf(Class<?> factoryClass) {
        try {
            // initialize=true runs the class's static initializer, which is where registration
            // happens. The exception is ignored because the Class object is already loaded.
            Class.forName(factoryClass.getName(), true, factoryClass.getClassLoader());
        } catch (ClassNotFoundException ignore) {
        }
        synchronized (byClass) {
            ListItemFactory factory = byClass.get(factoryClass);
            if (factory == null) {
                throw new IllegalStateException(factoryClass.getName() + " is not a registered ListItemFactory");
            }
            return factory.viewType;
        }
    }

    public static ListItemFactory forType(int viewType) {
        synchronized (byClass) {
            // Returns null for a type that no factory has.
            return byType.get(viewType);
        }
    }

    public abstract View createView(Context context, RecyclerListView listView, int currentAccount, ThemeResourcesProvider resourcesProvider);

    public abstract void bindView(View view, ListItem item, boolean divider, ListLayoutManager adapter, WalletRecyclerView listView);

    public boolean areItemsSame(ListItem item, ListItem other) {
        // The objects are compared by identity, not with equals, together with the ids.
        return item.object == other.object && item.id == other.id;
    }

    public boolean areContentsSame(ListItem item, ListItem other) {
        // By default, items counted as the same are also treated as having the same content, so
        // such rows are not rebound.
        return areItemsSame(item, other);
    }

    public boolean isClickable() {
        return true;
    }

    public boolean hasStableIds() {
        return false;
    }
}
