/*
 * Keeps its nodes in a HashMap by key, while the BaseCache parent makes the nodes and does its own
 * part of removal.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class SimpleCache<K, V> extends BaseCache<K, V> {

    private HashMap<K, Node<K, V>> entries = new HashMap<K, Node<K, V>>();

    @Override
    protected Node<K, V> findEntry(K key) {
        return entries.get(key);
    }

    public boolean contains(K key) {
        return entries.containsKey(key);
    }

    // Keeps an existing value instead of replacing it
    @Override
    public V putIfAbsent(K key, V value) {
        Node<K,V> entry = findEntry(key);
        if(entry != null) {
            return entry.value;
        } else {
            entries.put(key, createEntry(key, value));
            return null;
        }
    }

    @Override
    public V remove(K key) {
        V value = super.remove(key);
        entries.remove(key);
        return value;
    }

    /**
     * For a key that is present this gives that node's previous link, not the node itself; for an
     * absent key it gives null.
     */
    public Map.Entry<K, V> ceil(K key) {
        if(contains(key)) {
            return entries.get(key).previous;
        } else {
            return null;
        }
    }
}
