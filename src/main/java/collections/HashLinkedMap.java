/*
 * Adds a HashMap index from key to node on top of LinkedMap, so lookups no longer walk the list,
 * while insertion order and iterator updates still come from the base class; getOrPut and remove
 * keep the index and the list in step.
 */
package collections;

import java.util.HashMap;
import java.util.Map.Entry;

public class HashLinkedMap extends LinkedMap {
    private final HashMap entries = new HashMap();

    public boolean contains(Object key) {
        return entries.containsKey(key);
    }

    @Override
    protected Node findNode(Object key) {
        return (Node)entries.get(key);
    }

    @Override
    public Object getOrPut(Object key, Object value) {
        Node entry = findNode(key);
        if (entry != null) {
            return entry.value;
        }
        Node newEntry = addLast(key, value);
        // The index must be filled here because findNode, used by later lookups and by remove,
        // reads only the HashMap.
        entries.put(key, newEntry);
        return null;
    }

    @Override
    public Object remove(Object key) {
        // super.remove must run first, because it finds the node through findNode, which needs the
        // index entry still present.
        Object removed = super.remove(key);
        entries.remove(key);
        return removed;
    }

    // Returns the entry inserted just before the one stored under the key
    public Entry getEntry(Object key) {
        return contains(key) ? ((Node)entries.get(key)).prev : null;
    }
}
