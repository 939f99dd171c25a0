/*
 * Entry-set view over a WrappedAsMap. size and contains read the map's submap entries, while
 * clear, isEmpty and iteration go through the map itself. A removal deletes the key from the
 * multimap's backing map and clears the value collection that comes out. removeAll and retainAll
 * first try the general path; when it throws UnsupportedOperationException, they fall back to
 * removing entries one by one or to retaining keys through the multimap's key-set view.
 */
package app.telemetry;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import app.dialog.DialogHelper;

public final class MapEntrySet extends BaseSet
{

    public final WrappedAsMap map;

    public MapEntrySet(WrappedAsMap wrappedAsMap)
    {
        super(0);
        this.map = wrappedAsMap;
    }

    @Override
    public final void clear()
    {
        this.map.clear();
    }

    @Override
    public final boolean contains(Object obj)
    {
        // ClassCastException or NullPointerException from the lookup counts as not contained.
        Collection entries = this.map.submap.entrySet();
        try
        {
            return entries.contains(obj);
        } catch (ClassCastException | NullPointerException unused)
        {
            return false;
        }
    }

    @Override
    public final boolean isEmpty()
    {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator()
    {
        return new WrappingIterator(this.map);
    }

    @Override
    public final boolean remove(Object obj)
    {
        if (!contains(obj))
        {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        entry.getClass();
        Object key = entry.getKey();
        BackingMap backingMap = ((MultiValueMap) this.map.multimap).map;
        Object removed = null;
        try
        {
            // The removed value collection is cleared, so any holder of that same collection sees
            // it empty. If the key lookup fails, removed stays null and the method still returns
            // true.
            removed = backingMap.remove(key);
        } catch (ClassCastException | NullPointerException unused)
        {
        }
        Collection collection = (Collection) removed;
        if (collection != null)
        {
            collection.size();
            collection.clear();
        }
        return true;
    }

    @Override
    public final boolean removeAll(Collection collection)
    {
        try
        {
            if (collection == null)
            {
                // throw null raises NullPointerException for a null argument before any work is
                // done.
                throw null;
            }
            return LayoutData.removeAll(this, collection);
        } catch (UnsupportedOperationException unused)
        {
            // The fallback removes each element in turn and returns true if any single removal
            // succeeded.
            Iterator it = collection.iterator();
            boolean z = false;
            while (it.hasNext())
            {
                z |= remove(it.next());
            }
            return z;
        }
    }

    @Override
    public final boolean retainAll(Collection collection)
    {
        try
        {
            if (collection == null)
            {
                throw null;
            }
            return super.retainAll(collection);
        } catch (UnsupportedOperationException unused)
        {
            // Sets the HashSet capacity for the kept keys. Below 3 it is size + 1; below 2^30 it
            // is ceil(size / 0.75), so 6 gives 8; otherwise it is Integer.MAX_VALUE.
            int size = collection.size();
            if (size < 3)
            {
                if (size < 0)
                {
                    throw new IllegalArgumentException(DialogHelper.concat(size, "expectedSize cannot be negative but was: "));
                }
                size++;
            } else if (size < 1073741824)
            {
                size = (int) Math.ceil(size / 0.75d);
            } else
            {
                size = Integer.MAX_VALUE;
            }

            HashSet hashSet = new HashSet(size);
            Iterator it = collection.iterator();
            while (it.hasNext())
            {
                Object next = it.next();
                // Only keys of entries present in this view are collected; the key-set retainAll
                // then drops every other key.
                if (contains(next) && (next instanceof Map.Entry))
                {
                    hashSet.add(((Map.Entry) next).getKey());
                }
            }
            WrappedAsMap wrappedAsMap = this.map;
            MultiValueMap multimap = (MultiValueMap) wrappedAsMap.multimap;
            KeySetView keySet = multimap.keySet;
            // The key-set view is built lazily and cached on the multimap, so later calls reuse
            // it.
            if (keySet == null)
            {
                BackingMap backingMap = multimap.map;
                keySet = new KeySetView(multimap, backingMap);
                multimap.keySet = keySet;
            }
            return keySet.retainAll(hashSet);
        }
    }

    @Override
    public final int size()
    {
        return this.map.submap.size();
    }
}
