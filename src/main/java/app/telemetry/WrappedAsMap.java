/*
 * Presents a multimap's per-key collections as a java.util.Map whose behavior branches on kind: 0
 * treats multimap as a GroupedListStore, 1 as a GroupedCollectionStore, and any other value as a
 * CountedGroupedListStore. size, containsKey, equals, hashCode and toString go straight to submap,
 * while get wraps the stored list in a view bound to the store and key. clear either empties the
 * store wholesale when submap is its backingMap or removes entries one by one through a
 * MapEntryIterator, and remove returns a copy of the key's values after emptying the original.
 * entrySet and values are cached on this object, keySet on the store.
 */
package app.telemetry;

import app.grouping.CountedGroupedListStore;
import app.grouping.GroupEntrySet;
import app.grouping.GroupKeySet;
import app.grouping.GroupMap;
import app.grouping.RandomAccessGroupList;
import app.multimap.EntrySetView;
import app.multimap.GroupedCollectionStore;
import app.multimap.KeyValueEntry;
import app.multimap.RandomAccessWrappedList;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.RandomAccess;
import java.util.Set;

// Map view over a multimap's key-to-values map; kind selects which store type backs it.
public class WrappedAsMap extends AbstractMap {
    /**
     * Fixed at construction; every switch below handles 0 and 1 on their own and sends all other
     * values to the counted-store branch.
     */
    public final int kind;
    /**
     * The key-to-collection map this view reads; it may be the store's whole backingMap, which
     * clear detects by identity, or some other map.
     */
    public final transient Map submap;
    /**
     * Filled on the first values() call and returned afterwards; it is transient, so it is not
     * serialized with the object.
     */
    public transient AbstractCollection valuesCache;
    /**
     * The owning store, held as Serializable and cast to the class that kind selects; if kind and
     * the actual store class disagree, the first such cast throws ClassCastException.
     */
    public final Serializable multimap;
    /**
     * Lazy cache for entrySet(); the class stored depends on kind, and because kind is final the
     * cast in entrySet reads back the class it stored for that same kind.
     */
    public transient AbstractSet entrySetCache;

    public WrappedAsMap(Serializable serializable, Map map, int kind) {
        super();
        this.kind = kind;
        this.multimap = serializable;
        this.submap = map;
    }

    /**
     * Casts multimap to GroupedCollectionStore whatever kind is, and the entry value to List; a
     * RandomAccess list gets a RandomAccessWrappedList, any other list a WrappedList, paired with
     * the key in a KeyValueEntry.
     */
    public KeyValueEntry wrapEntry(Map.Entry entry) {
        WrappedList wrapped;
        Object key = entry.getKey();
        GroupedCollectionStore store = (GroupedCollectionStore) this.multimap;
        List list = (List) entry.getValue();
        if (list instanceof RandomAccess) {
            wrapped = new RandomAccessWrappedList(store, key, list, null);
            return new KeyValueEntry(key, wrapped);
        }
        wrapped = new WrappedList(store, key, list, null);
        return new KeyValueEntry(key, wrapped);
    }

    @Override
    public final void clear() {
        int mode = this.kind;
        Serializable serializable = this.multimap;
        switch (mode) {
            case 0:
                GroupedListStore listStore = (GroupedListStore) serializable;
                SandboxBackendApi backingMap = listStore.backingMap;
                Map map = this.submap;
                // Identity check: only when this view covers the whole backingMap is that map
                // emptied directly, and each value collection is cleared first, so the collection
                // objects themselves end up empty, not just the map's references to them.
                if (map == backingMap) {
                    Iterator iterator = backingMap.values().iterator();
                    while (iterator.hasNext()) {
                        ((Collection) iterator.next()).clear();
                    }
                    backingMap.clear();
                    return;
                }
                // A partial view removes entries one at a time through the iterator's remove, so
                // each removal goes through MapEntryIterator instead of touching backingMap
                // directly.
                MapEntryIterator entryIterator = new MapEntryIterator(this);
                while (entryIterator.hasNext()) {
                    entryIterator.next();
                    entryIterator.remove();
                }
                return;
            case 1:
                GroupedCollectionStore collectionStore = (GroupedCollectionStore) serializable;
                Map storeMap = collectionStore.backingMap;
                Map ownMap = this.submap;
                // For the whole map, the store's own clear() does the work.
                if (ownMap == storeMap) {
                    collectionStore.clear();
                    return;
                }
                // The (byte) 0 argument only selects a different MapEntryIterator constructor from
                // the one used for kind 0; the char '\0' below selects a third.
                MapEntryIterator removalIterator = new MapEntryIterator(this, (byte) 0);
                while (removalIterator.hasNext()) {
                    removalIterator.next();
                    removalIterator.remove();
                }
                return;
            default:
                CountedGroupedListStore countedStore = (CountedGroupedListStore) serializable;
                GroupMap groupMap = countedStore.backingMap;
                Map currentMap = this.submap;
                if (currentMap == groupMap) {
                    Iterator valueIterator = groupMap.values().iterator();
                    while (valueIterator.hasNext()) {
                        ((Collection) valueIterator.next()).clear();
                    }
                    groupMap.clear();
                    // The counted store's totalSize is set to 0 directly once every group and the
                    // map are emptied.
                    countedStore.totalSize = 0;
                    return;
                }
                MapEntryIterator countedIterator = new MapEntryIterator(this, '\0');
                while (countedIterator.hasNext()) {
                    countedIterator.next();
                    countedIterator.remove();
                }
                return;
        }
    }

    @Override
    public final boolean containsKey(Object obj) {
        boolean containsKey;
        switch (this.kind) {
            case 0:
                Map map = this.submap;
                // getClass() throws NullPointerException for a null submap before the try, so that
                // case is not turned into false.
                map.getClass();
                try {
                    // A ClassCastException or NullPointerException from the lookup, such as a map
                    // may throw for a key of the wrong type or a null key, is answered with false;
                    // the three branches behave identically.
                    containsKey = map.containsKey(obj);
                } catch (ClassCastException | NullPointerException ignored) {
                    containsKey = false;
                }
                return containsKey;
            case 1:
                Map backing = this.submap;
                backing.getClass();
                try {
                    containsKey = backing.containsKey(obj);
                } catch (ClassCastException | NullPointerException ignored) {
                    containsKey = false;
                }
                return containsKey;
            default:
                Map target = this.submap;
                target.getClass();
                try {
                    containsKey = target.containsKey(obj);
                } catch (ClassCastException | NullPointerException ignored) {
                    containsKey = false;
                }
                return containsKey;
        }
    }

    @Override
    public final Set entrySet() {
        // Each kind builds its own set class once, MapEntrySet, EntrySetView with 0, or
        // GroupEntrySet, and later calls return that cached object.
        switch (this.kind) {
            case 0:
                MapEntrySet mapEntrySet = (MapEntrySet) this.entrySetCache;
                if (mapEntrySet == null) {
                    MapEntrySet newEntrySet = new MapEntrySet(this);
                    this.entrySetCache = newEntrySet;
                    return newEntrySet;
                }
                return mapEntrySet;
            case 1:
                EntrySetView entrySetView = (EntrySetView) this.entrySetCache;
                if (entrySetView == null) {
                    EntrySetView newEntrySetView = new EntrySetView(this, 0);
                    this.entrySetCache = newEntrySetView;
                    return newEntrySetView;
                }
                return entrySetView;
            default:
                GroupEntrySet groupEntrySet = (GroupEntrySet) this.entrySetCache;
                if (groupEntrySet == null) {
                    GroupEntrySet newGroupEntrySet = new GroupEntrySet(this);
                    this.entrySetCache = newGroupEntrySet;
                    return newGroupEntrySet;
                }
                return groupEntrySet;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equals;
        switch (this.kind) {
            case 0:
                // A map is equal to itself; otherwise equality is whatever submap.equals accepts,
                // so a plain map with the same keys and the same raw collections compares equal.
                equals = this != obj ? this.submap.equals(obj) : true;
                return equals;
            case 1:
                equals = this != obj ? this.submap.equals(obj) : true;
                return equals;
            default:
                equals = this != obj ? this.submap.equals(obj) : true;
                return equals;
        }
    }

    @Override
    public final Object get(Object obj) {
        Object value;
        WrappedList result;
        WrappedList wrapped;
        WrappedList created;
        int mode = this.kind;
        Serializable serializable = this.multimap;
        switch (mode) {
            case 0:
                Map map = this.submap;
                map.getClass();
                // A ClassCastException or NullPointerException from the lookup yields null, the
                // same result as an absent key.
                try {
                    value = map.get(obj);
                } catch (ClassCastException | NullPointerException ignored) {
                    value = null;
                }
                // The stored value must be a List: it is cast to Collection and then to List, so
                // any other value class fails with ClassCastException.
                Collection collection = (Collection) value;
                if (collection == null) {
                    wrapped = null;
                } else {
                    GroupedListStore listStore = (GroupedListStore) serializable;
                    listStore.getClass();
                    List list = (List) collection;
                    // Each call creates a new wrapper bound to the store, the requested key and
                    // the live list; a RandomAccess list such as ArrayList gets the RandomAccess
                    // variant, and any other list, such as LinkedList, gets WrappedList.
                    if (list instanceof RandomAccess) {
                        wrapped = new RandomAccessWrapper(listStore, obj, list, null);
                    } else {
                        wrapped = new WrappedList(listStore, obj, list, null);
                    }
                }
                return wrapped;
            case 1:
                Map backing = this.submap;
                backing.getClass();
                try {
                    value = backing.get(obj);
                } catch (ClassCastException | NullPointerException ignored) {
                    value = null;
                }
                Collection found = (Collection) value;
                if (found == null) {
                    result = null;
                } else {
                    GroupedCollectionStore collectionStore = (GroupedCollectionStore) serializable;
                    List foundList = (List) found;
                    if (foundList instanceof RandomAccess) {
                        created = new RandomAccessWrappedList(collectionStore, obj, foundList, null);
                    } else {
                        created = new WrappedList(collectionStore, obj, foundList, null);
                    }
                    result = created;
                }
                return result;
            default:
                Map target = this.submap;
                target.getClass();
                try {
                    value = target.get(obj);
                } catch (ClassCastException | NullPointerException ignored) {
                    value = null;
                }
                Collection entries = (Collection) value;
                if (entries == null) {
                    result = null;
                } else {
                    CountedGroupedListStore countedStore = (CountedGroupedListStore) serializable;
                    countedStore.getClass();
                    List entryList = (List) entries;
                    // The counted kind uses RandomAccessGroupList for RandomAccess lists, where
                    // kind 1 uses RandomAccessWrappedList and kind 0 uses RandomAccessWrapper.
                    if (entryList instanceof RandomAccess) {
                        created = new RandomAccessGroupList(countedStore, obj, entryList, null);
                    } else {
                        created = new WrappedList(countedStore, obj, entryList, null);
                    }
                    result = created;
                }
                return result;
        }
    }

    @Override
    public final int hashCode() {
        switch (this.kind) {
            case 0:
                // Every branch delegates to submap, matching equals.
                return this.submap.hashCode();
            case 1:
                return this.submap.hashCode();
            default:
                return this.submap.hashCode();
        }
    }

    @Override
    public Set keySet() {
        int mode = this.kind;
        Serializable serializable = this.multimap;
        switch (mode) {
            case 0:
                GroupedListStore listStore = (GroupedListStore) serializable;
                // The key set is cached on the store in keySetCache, not on this view, and is
                // built over listStore.backingMap rather than submap, so every kind-0 view of the
                // same store gets the same object.
                MapKeySetView keySetView = listStore.keySetCache;
                if (keySetView == null) {
                    MapKeySetView newKeySetView = new MapKeySetView(listStore, listStore.backingMap);
                    listStore.keySetCache = newKeySetView;
                    return newKeySetView;
                }
                return keySetView;
            case 1:
                // Kind 1 asks the store for its key set on each call and caches nothing here.
                return ((GroupedCollectionStore) serializable).keySet();
            default:
                CountedGroupedListStore countedStore = (CountedGroupedListStore) serializable;
                // Uses the same store-level caching as kind 0, over countedStore.backingMap.
                GroupKeySet groupKeySet = countedStore.keySetCache;
                if (groupKeySet == null) {
                    GroupKeySet newGroupKeySet = new GroupKeySet(countedStore, countedStore.backingMap);
                    countedStore.keySetCache = newGroupKeySet;
                    return newGroupKeySet;
                }
                return groupKeySet;
        }
    }

    @Override
    public final Object remove(Object obj) {
        ArrayList result;
        Object removed;
        int mode = this.kind;
        Serializable serializable = this.multimap;
        switch (mode) {
            case 0:
                // Removes the key's collection from submap; an absent key returns null, and unlike
                // get, an exception thrown by submap.remove is not caught.
                Collection collection = (Collection) this.submap.remove(obj);
                if (collection == null) {
                    removed = null;
                } else {
                    GroupedListStore listStore = (GroupedListStore) serializable;
                    listStore.getClass();
                    // The values are copied into a new ArrayList before the original collection is
                    // cleared; in the other order the copy would come back empty.
                    ArrayList copy = new ArrayList(3);
                    copy.addAll(collection);
                    collection.size();
                    collection.clear();
                    removed = copy;
                }
                return removed;
            case 1:
                Collection removedValues = (Collection) this.submap.remove(obj);
                if (removedValues == null) {
                    removed = null;
                } else {
                    GroupedCollectionStore collectionStore = (GroupedCollectionStore) serializable;
                    // Kind 1 copies into a collection made by the store's createCollection()
                    // rather than into an ArrayList.
                    Collection fresh = collectionStore.createCollection();
                    fresh.addAll(removedValues);
                    // Example: removing a key whose collection holds 2 of the store's 5 values
                    // returns a fresh collection of those 2, empties the original and leaves
                    // totalSize at 3.
                    int size = removedValues.size();
                    collectionStore.totalSize -= size;
                    // Anything still holding the removed collection object sees it empty after
                    // this.
                    removedValues.clear();
                    removed = fresh;
                }
                return removed;
            default:
                Collection removedList = (Collection) this.submap.remove(obj);
                if (removedList == null) {
                    result = null;
                } else {
                    CountedGroupedListStore countedStore = (CountedGroupedListStore) serializable;
                    countedStore.getClass();
                    ArrayList listCopy = new ArrayList(3);
                    listCopy.addAll(removedList);
                    int removedCount = removedList.size();
                    // The counted store subtracts the removed count from totalSize, as kind 1
                    // does; the kind 0 branch adjusts no counter.
                    countedStore.totalSize -= removedCount;
                    removedList.clear();
                    result = listCopy;
                }
                return result;
        }
    }

    @Override
    public final int size() {
        switch (this.kind) {
            case 0:
                // Counts keys of submap, not individual values: a key holding three values counts
                // once.
                return this.submap.size();
            case 1:
                return this.submap.size();
            default:
                return this.submap.size();
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                // Returns submap's own text, so values print as the raw collections rather than as
                // the wrappers that get returns.
                return this.submap.toString();
            case 1:
                return this.submap.toString();
            default:
                return this.submap.toString();
        }
    }

    @Override
    public final Collection values() {
        switch (this.kind) {
            case 0:
                // The view is built once and cached; the number passed to ValuesView is 1, 5 or 7
                // depending on kind, and the view also receives this map.
                ValuesView view = (ValuesView) this.valuesCache;
                if (view == null) {
                    ValuesView newView = new ValuesView(this, 1);
                    this.valuesCache = newView;
                    return newView;
                }
                return view;
            case 1:
                ValuesView listView = (ValuesView) this.valuesCache;
                if (listView == null) {
                    ValuesView newListView = new ValuesView(this, 5);
                    this.valuesCache = newListView;
                    return newListView;
                }
                return listView;
            default:
                ValuesView groupView = (ValuesView) this.valuesCache;
                if (groupView == null) {
                    ValuesView newGroupView = new ValuesView(this, 7);
                    this.valuesCache = newGroupView;
                    return newGroupView;
                }
                return groupView;
        }
    }
}
