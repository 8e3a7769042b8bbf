/*
 * Walks an IndexedMap by slot index and yields entries for kind 0, keys for kind 1 and values for
 * any other kind. Each next call checks for concurrent modification, returns the slot at index,
 * records it as lastIndex and then calls initNext. Once index reaches the map length, it throws
 * NoSuchElementException.
 */
package unnamed;

import java.util.Iterator;

public final class ElementIterator extends MapIteratorBase implements Iterator, MutableIteratorMarker {
   public final byte kind;

   public ElementIterator(IndexedMap map, byte kind) {
      super(0);
      this.kind = kind;
      this.map = map;
      // A lastIndex of -1 means no element has been returned yet.
      this.lastIndex = -1;
      // Captures the map's modCount now so that checkForComodification can detect structural
      // changes made later.
      this.expectedModCount = map.modCount;
      // initNext runs here and again after each returned element, so next relies on it to place
      // index before it is read.
      this.initNext();
   }

   @Override
   public final Object next() {
      switch (this.kind) {
         case 0:
            this.checkForComodification();
            if (this.index < ((IndexedMap)this.map).length) {
               int current = this.index;
               this.index = current + 1;
               this.lastIndex = current;
               Object entry = new MapEntry((IndexedMap)this.map, current);
               this.initNext();
               return entry;
            }

            // throwNoSuchElement always throws, so the return null that follows is never reached.
            CommonUtils.throwNoSuchElement();
            return null;
         case 1:
            this.checkForComodification();
            if (this.index < ((IndexedMap)this.map).length) {
               int current = this.index;
               this.index = current + 1;
               this.lastIndex = current;
               Object key = ((IndexedMap)this.map).keys[current];
               this.initNext();
               return key;
            }

            CommonUtils.throwNoSuchElement();
            return null;
         default:
            this.checkForComodification();
            if (this.index < ((IndexedMap)this.map).length) {
               int current = this.index;
               this.index = current + 1;
               this.lastIndex = current;
               Object[] values = ((IndexedMap)this.map).values;
               Object value = values[this.lastIndex];
               this.initNext();
               return value;
            }

            CommonUtils.throwNoSuchElement();
            return null;
      }
   }
}
