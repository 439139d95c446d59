package collect;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Insertion-ordered map kept as a doubly linked list. Iterators are notified of removals, so
 * entries can be removed while iterating. Lookups are linear scans. Keys and values must be
 * non-null, because equals and hashCode call them directly.
 */
public class SafeIterableMap<K, V> implements Iterable<Map.Entry<K, V>> {

    Node<K, V> head;
    private Node<K, V> tail;
    /**
     * Keys are the live iterators. Weak keys let abandoned iterators be collected without ever
     * unregistering. The Boolean values carry no meaning.
     */
    private WeakHashMap<RemovalListener<K, V>, Boolean> iterators = new WeakHashMap<>();
    private int count = 0;

    /**
     * Returns the first item in this {@link SafeIterableMap} or {@code null}
     * otherwise.
     *
     * @return The first entry in this {@link SafeIterableMap} or {@code null}
     */
    public Map.Entry<K, V> getHead() {
        return head;
    }

    /**
     * Linear scan from head, calling equals on stored keys. Returns null when the key is absent.
     */
    protected Node<K, V> findNode(K key) {
        Node node = head;
        while (node != null && !node.key.equals(key)) {
            node = node.next;
        }
        return node;
    }

    /**
     * An iterator over the keys and values in this {@link SafeIterableMap}. The
     * iteration includes any new entries (for keys which have not been previously
     * seen) that were added after this call to this method. This iteration order
     * is the same as the order in which elements were added to the
     * {@link SafeIterableMap}.
     * <p/>
     * The iterator of this class doesn't allow removal.
     * <p/>
     * Iteration over the {@link Iterator#hasNext} while adding may never end.
     *
     * @see #descendingIterator()
     */
    public ForwardIterator ascendingIterator() {
        ForwardIterator bidirectionalIterator = new ForwardIterator();
        // Registered so that remove() can move this iterator's cursor.
        iterators.put(bidirectionalIterator, false);
        return bidirectionalIterator;
    }

    /**
     * A descending order iterator over the keys and values in this
     * {@link SafeIterableMap}. The iteration order is the reverse of the order
     * in which elements were added to the {@link SafeIterableMap}.
     * <p/>
     * The iterator of this class doesn't allow removal.
     *
     * @see #ascendingIterator()
     */
    public Iterator<Map.Entry<K, V>> descendingIterator() {
        // Runs from the current tail back to the current head. Entries appended later are not
        // visited.
        DescendingIterator<K, V> iterator = new DescendingIterator<>(tail, head);
        iterators.put(iterator, false);
        return iterator;
    }

    /**
     * Returns the last node or {@code null} if none has been added yet
     */
    public Map.Entry<K, V> getTail() {
        return tail;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SafeIterableMap)) {
            return false;
        }
        SafeIterableMap map = (SafeIterableMap) obj;
        // Maps of different size fail here without being walked.
        if (size() != map.size()) {
            return false;
        }
        Iterator<Map.Entry<K, V>> iterator1 = iterator();
        Iterator<Map.Entry<K, V>> iterator2 = map.iterator();
        while (iterator1.hasNext() && iterator2.hasNext()) {
            Map.Entry<K, V> next1 = iterator1.next();
            Object next2 = iterator2.next();
            // Entries are compared pairwise in insertion order, so the same mappings added in a
            // different order are not equal.
            if ((next1 == null && next2 != null)
                    || (next1 != null && !next1.equals(next2))) {
                return false;
            }
        }
        // Equal only if both sides ran out together.
        return !iterator1.hasNext() && !iterator2.hasNext();
    }

    /**
     * Does not check for duplicate keys. putIfAbsent does that before calling this.
     */
    protected Node<K, V> appendNode(K key, V value) {
        Node<K, V> nodeNew = new Node<>(key, value);
        count++;
        // Empty list: the new node becomes both head and tail.
        if (tail == null) {
            tail = nodeNew;
            head = tail;
            return nodeNew;
        }

        tail.next = nodeNew;
        nodeNew.prev = tail;
        tail = nodeNew;
        return nodeNew;
    }

    /**
     * If the specified key is not already in the SafeIterableMap, this method will associate
     * it with the given value and return {@code null}, otherwise, it will return
     * the existing value for the key. This means that this method will never
     * replace an existing value.
     *
     * @param key   The key of the mapping
     * @param value The new value for the key if key is not yet in Set.
     * @return The existing value mapped to the key if such existed, {@code null}
     * otherwise.
     */
    public V putIfAbsent(K key, V value) {
        // An existing mapping is never replaced. Its value is returned unchanged.
        Node<K, V> nodeOld = findNode(key);
        if (nodeOld != null) {
            return nodeOld.value;
        }
        appendNode(key, value);
        return null;
    }

    /**
     * Removes the mapping for a key from this SafeIterableMap if it is present.
     *
     * @param key The key of the mapping which should be removed.
     * @return The value which was previously mapped to the key or null, if no
     * mapping for the key was present.
     */
    public V remove(K key) {
        Node<K, V> nodeOld = findNode(key);
        if (nodeOld == null) {
            return null;
        }
        count--;
        // Listeners must run before unlinking, because they step to the removed node's prev or
        // next to find a new position.
        if (!iterators.isEmpty()) {
            for (RemovalListener<K, V> listener : iterators.keySet()) {
                listener.onNodeRemoved(nodeOld);
            }
        }

        if (nodeOld.prev != null) {
            nodeOld.prev.next = nodeOld.next;
        } else {
            head = nodeOld.next;
        }

        if (nodeOld.next != null) {
            nodeOld.next.prev = nodeOld.prev;
        } else {
            tail = nodeOld.prev;
        }
        nodeOld.next = null;
        nodeOld.prev = null;
        return nodeOld.value;
    }

    @Override
    public int hashCode() {
        // Sum of entry hashes. It is independent of order, and equal maps always produce the same
        // value.
        int h = 0;
        Iterator<Map.Entry<K, V>> i = iterator();
        while (i.hasNext()) {
            h += i.next().hashCode();
        }
        return h;
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        // The end is fixed to the tail at creation. Unlike ascendingIterator, entries appended
        // afterwards are not visited.
        AscendingIterator<K, V> iterator = new AscendingIterator<>(head, tail);
        iterators.put(iterator, false);
        return iterator;
    }

    /**
     * The number of Entry's in this Set.
     */
    public int size() {
        return count;
    }

    /**
     * Returns a {@link String} representation of this {@link SafeIterableMap}.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        Iterator<Map.Entry<K, V>> iterator = iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next().toString());
            if (iterator.hasNext()) {
                builder.append(", ");
            }
        }
        builder.append("]");
        return builder.toString();
    }

    /**
     * Entry with a fixed key and value. setValue always throws.
     */
    static class Node<K, V> implements Map.Entry<K, V> {
        final K key;
        final V value;
        Node<K, V> next;
        Node<K, V> prev;

        Node(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Node)) {
                return false;
            }
            Node<K, V> entry = (Node<K, V>) obj;
            if (!key.equals(entry.key) || !value.equals(entry.value)) {
                return false;
            }
            return true;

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
        public int hashCode() {
            // Same formula as Map.Entry, e.g. key hash 6 and value hash 3 give 6 ^ 3 = 5.
            return key.hashCode() ^ value.hashCode();
        }

        @Override
        public V setValue(V object) {
            throw new UnsupportedOperationException(
                    "An entry modification is not supported");
        }

        @Override
        public String toString() {
            return key + "=" + value;
        }
    }

    /**
     * Notified when a node is removed from the {@link SafeIterableMap}, so that
     * iterators can keep a valid position.
     */
    interface RemovalListener<K, V> {

        /**
         * Callback to be notified of node removal in the {@link SafeIterableMap}.
         *
         * @param entry Entry which was just removed from the map.
         */
        void onNodeRemoved(Node<K, V> entry);
    }

    /**
     * Reads head and next links live, so entries appended during iteration are visited. With
     * steady appends, hasNext may never turn false.
     */
    private class ForwardIterator implements Iterator<Map.Entry<K, V>>, RemovalListener<K, V> {
        private Node<K, V> current;
        private boolean beforeStart = true;

        @Override
        public void onNodeRemoved(Node<K, V> node) {
            // Steps back to the previous node so the next call to next() lands on the removed
            // node's successor. If the head was removed, it returns to before-start and next()
            // picks up the new head.
            if (node == current) {
                this.current = current.prev;
                this.beforeStart = this.current == null;
            }
        }

        @Override
        public boolean hasNext() {
            if (beforeStart) {
                return head != null;
            }
            return current != null && current.next != null;
        }

        @Override
        public Map.Entry<K, V> next() {
            if (beforeStart) {
                beforeStart = false;
                current = head;
            } else {
                current = current != null ? current.next : null;
            }
            // Past the end this returns null instead of throwing.
            return current;
        }
    }

    static class AscendingIterator<K, V> extends SequentialIterator<K, V> {

        AscendingIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            super(start, expectedEnd);
        }

        @Override
        Node<K, V> forward(Node<K, V> entry) {
            return entry.next;
        }

        @Override
        Node<K, V> backward(Node<K, V> entry) {
            return entry.prev;
        }

    }

    private static class DescendingIterator<K, V> extends SequentialIterator<K, V> {

        DescendingIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            super(start, expectedEnd);
        }

        @Override
        Node<K, V> forward(Node<K, V> entry) {
            return entry.prev;
        }

        @Override
        Node<K, V> backward(Node<K, V> entry) {
            return entry.next;
        }
    }

    /* Base for the ascending and descending iterators; both stop at the end node fixed at creation. */
    private static abstract class SequentialIterator<K, V> implements Iterator<Map.Entry<K, V>>,
            RemovalListener<K, V> {
        /**
         * nextNode is what next() returns. endNode is the last node to return. A null endNode
         * means nothing is left after nextNode.
         */
        Node<K, V> nextNode;
        Node<K, V> endNode;

        SequentialIterator(Node<K, V> start, Node<K, V> end) {
            this.endNode = end;
            this.nextNode = start;
        }

        @Override
        public boolean hasNext() {
            return nextNode != null;
        }

        abstract Node<K, V> forward(Node<K, V> entry);

        abstract Node<K, V> backward(Node<K, V> entry);

        private Node<K, V> nextNode() {
            // Stop after the end node, or when removals have emptied the range.
            if (nextNode == endNode || endNode == null) {
                return null;
            }
            return forward(nextNode);
        }

        @Override
        public Map.Entry<K, V> next() {
            Node<K, V> result = nextNode;
            nextNode = nextNode();
            return result;
        }

        @Override
        public void onNodeRemoved(Node<K, V> node) {
            // The only remaining node was removed, so iteration ends.
            if (endNode == node && node == nextNode) {
                nextNode = null;
                endNode = null;
            }

            // The end moves one step back toward the start. It must move before nextNode is
            // recomputed below, so that nextNode() compares against the new end.
            if (endNode == node) {
                endNode = backward(endNode);
            }

            if (nextNode == node) {
                // Links are still intact here because remove() notifies before unlinking. Example:
                // in A, B, C with nextNode B, removing B moves nextNode to C.
                nextNode = nextNode();
            }
        }

    }
}
