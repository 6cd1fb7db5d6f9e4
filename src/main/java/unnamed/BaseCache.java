/*
 * Base of the unused SimpleCache copy: a small doubly-linked map (= androidx.arch.core.internal.SafeIterableMap),
 * with its entry type Node (= SafeIterableMap.Entry) nested.
 */
package unnamed;

import java.util.Map;

public class BaseCache<K, V> {

    /**
     * start is the first node and end the last; both are null when the map is empty, and
     * createEntry and remove keep them in step.
     */
    private Node<K, V> start;
    private Node<K, V> end;

    // Walks the list from the first node; null when no node has the key.
    protected Node<K, V> findEntry(K key) {
        Node<K, V> current = start;
        while (current != null) {
            // Keys are matched with equals on the stored key, one node at a time, so a lookup
            // costs time in proportion to the size.
            if (current.key.equals(key)) {
                break;
            }
            current = current.next;
        }
        return current;
    }

    // Appends a node for the key; the caller checks first that the key is absent.
    protected Node<K, V> createEntry(K key, V value) {
        Node<K, V> newEntry = new Node<K, V>(key, value);
        // An empty list gets the new node as both start and end; otherwise the node is linked
        // after the old end.
        if (end == null) {
            start = newEntry;
        } else {
            end.next = newEntry;
            newEntry.previous = end;
        }
        end = newEntry;
        return newEntry;
    }

    // Keeps an existing value instead of replacing it; returns null only for a new key.
    public V putIfAbsent(K key, V value) {
        Node<K, V> entry = findEntry(key);
        if(entry != null) {
            return entry.value;
        }
        createEntry(key, value);
        return null;
    }

    // Unlinks the key's node; null when the key is absent.
    public V remove(K key) {
        Node<K, V> toRemove = findEntry(key);
        if(toRemove == null) {
            return null;
        }
        // Relinks the neighbours around the node, e.g. removing B from A, B, C leaves A.next = C
        // and C.previous = A; with no previous node the start moves to the next one.
        if(toRemove.previous != null) {
            toRemove.previous.next = toRemove.next;
        } else {
            start = toRemove.next;
        }
        // With no next node the removed node was the end, so end steps back to its previous node.
        if(toRemove.next != null) {
            toRemove.next.previous = toRemove.previous;
        } else {
            end = toRemove.previous;
        }
        // A removed node keeps no links into the list.
        toRemove.next = null;
        toRemove.previous = null;
        return toRemove.value;
    }

    // previous is the node before this one (null for the first), next the one after it.
    static class Node<K, V> implements Map.Entry<K, V> {
        final K key;
        final V value;
        Node<K, V> next;
        Node<K, V> previous;

        Node(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public K getKey() {
            return key;
        }

        @Override
        public V getValue() {
            return value;
        }

        @Override
        public V setValue(V value) {
            // Values are final, so an entry can't be changed through Map.Entry.
            throw new UnsupportedOperationException("An entry modification is not supported");
        }
    }
}
