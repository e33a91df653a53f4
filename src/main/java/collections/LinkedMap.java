/*
 * Keeps map entries in a doubly linked list in insertion order, with a linear lookup by key, and
 * getOrPut never adds a second node for a key already present. Every iterator is registered in a
 * WeakHashMap, and remove notifies each registered iterator before unlinking a node, so iteration
 * can continue past removals. Entry values cannot be replaced, because setValue throws.
 */
package collections;

import java.util.Iterator;
import java.util.Map.Entry;
import java.util.WeakHashMap;

public class LinkedMap implements Iterable {
    // ## A LinkedMap implementation
    //
    // ### Node
    //
    // A node is a map entry that also has links to the next
    // and previous entries.
    //
    // A prev link of a node contains a reference to an entry
    // which was inserted into the map before the node. Vice versa
    // the next link refers to the entry inserted after the current node.
    static class Node implements Entry {
        final Object key;
        Node next;
        Node prev;
        final Object value;

        Node(Object key, Object value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            } else if (!(o instanceof Node)) {
                return false;
            }
            Node e = (Node) o;
            return key.equals(e.key) && value.equals(e.value);
        }

        @Override
        public Object getKey() {
            return key;
        }

        @Override
        public Object getValue() {
            return value;
        }

        @Override
        public int hashCode() {
            return key.hashCode() ^ value.hashCode();
        }

        @Override
        public Object setValue(Object value) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public String toString() {
            return key + "=" + value;
        }


    }

    //////////////  RemoveListener  /////////////////////
    public abstract static class RemoveListener {
        /**
         * Called by remove for each registered iterator while the removed node still has its prev
         * and next links.
         */
        abstract void onRemove(Node e);
    }

    ///////////////  AscendingIterator & DescendingIterator
    static class AscendingIterator extends BaseIterator{

        AscendingIterator(Node first, Node last) {
            super(first, last);
        }

        @Override
        Node prevOf(Node node) {
            return node.prev;
        }

        @Override
        Node nextOf(Node node) {
            return node.next;
        }
    }

    /**
     * Walks from tail to head by swapping the link directions, so the same BaseIterator logic
     * serves both orders.
     */
    private static class DescendingIterator extends BaseIterator {
        DescendingIterator(Node last, Node first) {
            super(last, first);
        }

        @Override
        Node prevOf(Node node) {
            return node.next;
        }

        @Override
        Node nextOf(Node node) {
            return node.prev;
        }
    }

    /**
     * cursor is the node that next will return and last is the final node to return; advance
     * yields null once cursor reaches last.
     */
    private abstract static class BaseIterator extends RemoveListener implements Iterator {
        Node cursor;
        Node last;

        BaseIterator(Node first, Node last) {
            this.last = last;
            this.cursor = first;
        }

        // The next node to iterate
        private Node advance() {
            // A null last means the range was empty from the start or has been emptied by
            // removals.
            if (cursor == last || last == null) {
                return null;
            } else {
                return nextOf(cursor);
            }
        }

        @Override
        public void onRemove(Node e) {
            // Removing the only remaining node clears both ends, so hasNext turns false.
            if (last == e && e == cursor) {
                cursor = last = null;
            }
            if (last == e) {
                // Removing the end node moves the end one step back: iterating A, B, C with cursor
                // at B, removing C makes B the last node returned.
                last = prevOf(last);
            }
            if (cursor == e) {
                // Removing the node about to be returned skips to its neighbour; this works
                // because remove calls this method before unlinking.
                cursor = advance();
            }
        }

        @Override
        public Entry next() {
            Node result = cursor;
            cursor = advance();
            return result;
        }

        @Override
        public boolean hasNext() {
            return cursor != null;
        }

        abstract Node prevOf(Node e);

        abstract Node nextOf(Node e);
    }


    /**
     * Unlike BaseIterator, current holds the node last returned and started means the next call
     * returns head, so nodes appended after creation are also reached.
     */
    public class NodeIterator extends RemoveListener implements Iterator {
        private boolean started = true;
        private Node current;

        NodeIterator() {
        }

        @Override
        void onRemove(Node e) {
            if (e == current) {
                // Steps back to the previous node, and if there is none the iterator restarts at
                // head: with A, B, C, after next returns A, removing A sets started, and the next
                // call returns B, the new head.
                started = (current = current.prev) == null;
            }
        }

        @Override
        public Entry next() {
            if (started) {
                started = false;
                current = head;
            } else {
                current = current != null ? current.next : null;
            }
            return current;
        }

        @Override
        public boolean hasNext() {
            return started ? head != null : current != null && current.next != null;
        }
    }

    /**
     * Weak keys let iterators that are no longer referenced drop out on their own; the Boolean
     * values are never read.
     */
    private final WeakHashMap activeIterators = new WeakHashMap();
    Node head;

    private Node tail;
    private int count = 0;

    public LinkedMap() {
    }

    public Entry firstEntry() {
        return head;
    }

    /**
     * Linear scan from head that compares each stored key with the argument using the stored key's
     * equals; HashLinkedMap overrides this with an index lookup.
     */
    protected Node findNode(Object key) {
        Node entry = head;
        while (entry != null && !entry.key.equals(key)) {
            entry = entry.next;
        }
        return entry;
    }

    public Iterator descendingIterator() {
        DescendingIterator itr = new DescendingIterator(tail, head);
        activeIterators.put(itr, Boolean.FALSE);
        return itr;
    }

    /**
     * Compares sizes, then entries pairwise in order, so two maps holding the same entries in
     * different orders are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof LinkedMap)) {
            return false;
        }
        LinkedMap other = (LinkedMap) o;
        if (size() != other.size()) {
            return false;
        }
        Iterator thisIt = this.iterator();
        Iterator thatIt = other.iterator();
        while (thisIt.hasNext() && thatIt.hasNext()) {
            Entry thisNext = (Entry) thisIt.next();
            Object thatNext = thatIt.next();
            if (thisNext == null && thatNext != null ||
                    thisNext != null && !thisNext.equals(thatNext)) {
                return false;
            }
        }
        return !thisIt.hasNext() && !thatIt.hasNext();
    }

    public NodeIterator nodeIterator() {
        NodeIterator itr = new NodeIterator();
        activeIterators.put(itr, Boolean.FALSE);
        return itr;
    }

    public Entry lastEntry() {
        return tail;
    }

    /**
     * Sums the entry hashes, so the result does not depend on order.
     */
    @Override
    public int hashCode() {
        int code = 0;
        for (Entry entry : (Iterable<Entry>) this) {
            code += entry.hashCode();
        }
        return code;
    }

    @Override
    public Iterator iterator() {
        AscendingIterator itr = new AscendingIterator(head, tail);
        activeIterators.put(itr, Boolean.FALSE);
        return itr;
    }

    /**
     * Appends without checking for an existing key and returns the new node so subclasses can
     * index it; in an empty list the node becomes both head and tail.
     */
    Node addLast(Object key, Object value) {
        Node newNode = new Node(key, value);
        count++;
        Node tail = this.tail;
        if (tail == null) {
            return head = this.tail = newNode;
        }
        newNode.prev = tail;
        return this.tail = tail.next = newNode;
    }

    /**
     * When the key is present, this returns the existing value and leaves it unchanged; otherwise
     * it appends the pair and returns null.
     */
    public Object getOrPut(Object key, Object value) {
        Node entry = findNode(key);
        if (entry != null) {
            return entry.value;
        }
        addLast(key, value);
        return null;
    }

    public Object remove(Object key) {
        Node deleted = findNode(key);
        if (deleted == null) {
            return null;
        }
        count--;
        // Iterators are updated first, while the removed node's links are still intact.
        if (!activeIterators.isEmpty()) {
            for (Object obj : activeIterators.keySet()) {
                RemoveListener itr = (RemoveListener) obj;
                itr.onRemove(deleted);
            }
        }
        Node prev = deleted.prev;
        if (prev != null) {
            prev.next = deleted.next;
        } else {
            head = deleted.next;
        }
        Node next = deleted.next;
        if (next != null) {
            next.prev = prev;
        } else {
            tail = prev;
        }
        // The detached node's links are cleared only after every iterator has been updated, so it
        // no longer points into the list.
        deleted.next = deleted.prev = null;
        return deleted.value;
    }

    public int size() {
        return count;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("[");
        Iterator itr = iterator();
        while (itr.hasNext()) {
            Entry entry = (Entry) itr.next();
            result.append(entry.toString());
            if (itr.hasNext()) {
                result.append(", ");
            }
        }
        result.append("]");
        return result.toString();
    }
}
