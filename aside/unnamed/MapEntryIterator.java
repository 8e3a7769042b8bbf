/*
 * Iterator with two modes fixed by the constructor. Mode 0 walks map-builder entries through a
 * BuilderEntryIterator seeded with eight entry node iterators, and it allows remove. Mode 1 wraps
 * an ItemGroup's item iterator and is read-only. Each method switches on mode and casts delegate
 * to match.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapEntryIterator implements Iterator, MappedMarker {

    // 0: entries of a map builder, 1: read-only items of a group
    public final byte mode;
    public final Iterator delegate;

    public MapEntryIterator(MapBuilder builder) {
        mode = 0;
        // Eight node iterators are created up front, and each one is bound to this iterator.
        NodeIterator[] nodeIterators = new NodeIterator[8];
        for (int i = 0; i < 8; i++) {
            nodeIterators[i] = new EntryNodeIterator(this);
        }
        delegate = new BuilderEntryIterator(builder, nodeIterators);
    }

    @Override
    public final boolean hasNext() {
        switch (mode) {
            case 0:
                // Reads the delegate's hasMore field directly rather than calling its hasNext.
                return ((BuilderEntryIterator) delegate).hasMore;
            default:
                return delegate.hasNext();
        }
    }

    @Override
    public final Object next() {
        switch (mode) {
            case 0:
                return (Map.Entry) ((BuilderEntryIterator) delegate).next();
            default:
                return (GroupItem) delegate.next();
        }
    }

    @Override
    public final void remove() {
        switch (mode) {
            case 0:
                ((BuilderEntryIterator) delegate).remove();
                return;
            default:
                // In mode 1 remove always throws, leaving the group's items unchanged.
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    public MapEntryIterator(ItemGroup builder) {
        mode = 1;
        this.delegate = builder.items.iterator();
    }
}
