/*
 * Iterates a doubly linked chain of LinkedNode from tail up to and including head, in either link
 * direction. It stays valid while nodes are removed, because onRemoved shifts both ends before
 * they can point at a detached node. hasNext and next read only tail, while onRemoved can move
 * head and tail.
 */
package unnamed;

import java.util.Iterator;

public final class LinkedNodeIterator extends RemovalAware implements Iterator {
    // 0 follows next links, any other value follows previous links
    public final byte direction;
    /**
     * Last node to yield; iteration stops after returning it.
     */
    public LinkedNode head;
    /**
     * Node that next() will return; null when iteration is done.
     */
    public LinkedNode tail;

    public LinkedNodeIterator(LinkedNode tail, LinkedNode head, byte b) {
        this.direction = b;
        this.head = head;
        this.tail = tail;
    }

    @Override
    public final void onRemoved(LinkedNode node) {
        // If the removed node is both ends, the iteration is emptied.
        LinkedNode end = this.head;
        LinkedNode replacement = null;
        if (end == node && node == this.tail) {
            end = null;
            this.tail = null;
            this.head = null;
        }
        // The removed end steps back against the walk direction, so the last yielded node stays
        // inside the chain. Example: walking A→B→C with head C; removing C makes head B.
        if (end == node) {
            switch (this.direction) {
                case 0:
                    end = end.previous;
                    break;
                default:
                    end = end.next;
                    break;
            }
            this.head = end;
        }
        LinkedNode current = this.tail;
        // A removed current node is replaced by its successor unless it was also the end. Example:
        // tail B, head C; removing B makes tail C.
        if (current == node) {
            if (current != end && end != null) {
                replacement = nextOf(current);
            }
            this.tail = replacement;
        }
    }

    public final LinkedNode nextOf(LinkedNode node) {
        switch (this.direction) {
            case 0:
                return node.next;
            default:
                return node.previous;
        }
    }

    @Override
    public final boolean hasNext() {
        return this.tail != null;
    }

    @Override
    public final Object next() {
        LinkedNode current = this.tail;
        LinkedNode end = this.head;
        LinkedNode following = null;
        // Stops after head: once current equals head, tail becomes null. A null head also ends
        // iteration after the current node.
        if (!(current == end || end == null)) {
            following = nextOf(current);
        }
        this.tail = following;
        return current;
    }
}
