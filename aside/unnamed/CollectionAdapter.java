/*
 * Adapts three concrete collection types to the serializer base, picking the type from the `kind`
 * byte: 0 gives `ArrayList`, 1 gives `HashSet`, and any other value gives `LinkedHashSet`. The
 * constructor builds the matching `CollectionDescriptor` from the element serializer's descriptor.
 * `createEmpty`, `sizeOf`, `toCollection` and `insertAt` each switch on the same `kind` and cast
 * to the type that `createEmpty` makes. Every collection handed back to them must therefore come
 * from `createEmpty` on the same adapter, or the cast throws `ClassCastException`.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Objects;

public final class CollectionAdapter extends CollectionSerializerBase {
   public final byte kind;
   public final DescriptorBase spec;

   /**
    * Descriptor codes differ from `kind`: kind 1 maps to 2, kind 2 maps to 3, and every other
    * kind, including 0, maps to 1. `requireNonNull` makes construction fail with
    * `NullPointerException` when the element serializer reports no descriptor.
    */
   public CollectionAdapter(ElementSerializer elementSerializer, byte kind) {
      super(elementSerializer);
      this.kind = kind;
      switch (kind) {
         case 1:
            this.spec = new CollectionDescriptor(Objects.requireNonNull(elementSerializer.descriptor()), (byte) 2);
            break;
         case 2:
            this.spec = new CollectionDescriptor(Objects.requireNonNull(elementSerializer.descriptor()), (byte) 3);
            break;
         default:
            this.spec = new CollectionDescriptor(Objects.requireNonNull(elementSerializer.descriptor()), (byte) 1);
            break;
      }
   }

   @Override
   public final TypeDescriptor getSpec() {
      switch (this.kind) {
         case 0:
            return (CollectionDescriptor) this.spec;
         case 1:
            return (CollectionDescriptor) this.spec;
         default:
            return (CollectionDescriptor) this.spec;
      }
   }

   @Override
   public final Object createEmpty() {
      switch (this.kind) {
         case 0:
            return new ArrayList<>();
         case 1:
            return new HashSet<>();
         default:
            return new LinkedHashSet<>();
      }
   }

   /**
    * Reads the size after casting to the kind's collection type, so a list passed to a set adapter
    * fails at the cast.
    */
   @Override
   public final int sizeOf(Object collection) {
      switch (this.kind) {
         case 0:
            ArrayList list = (ArrayList) collection;
            return list.size();
         case 1:
            HashSet set = (HashSet) collection;
            return set.size();
         default:
            AbstractCollection linkedSet = (LinkedHashSet) collection;
            return linkedSet.size();
      }
   }

   @Override
   public final Object asIterable(Object collection) {
      switch (this.kind) {
         case 0:
            throw null;
         case 1:
            throw null;
         default:
            throw null;
      }
   }

   /**
    * Returns the same instance after the cast, so the builder and the result share state.
    */
   @Override
   public final Object toCollection(Object collection) {
      switch (this.kind) {
         case 0:
            ArrayList list = (ArrayList) collection;
            return list;
         case 1:
            HashSet set = (HashSet) collection;
            return set;
         default:
            LinkedHashSet linkedSet = (LinkedHashSet) collection;
            return linkedSet;
      }
   }

   /**
    * For lists the element goes in at `index`, shifting later elements. For both set kinds `index`
    * is ignored and a duplicate element is silently dropped by `add`. `LinkedHashSet` keeps
    * insertion order, while `HashSet` does not.
    */
   @Override
   public final void insertAt(int index, Object result, Object element) {
      switch (this.kind) {
         case 0:
            ArrayList list = (ArrayList) result;
            list.add(index, element);
            return;
         case 1:
            HashSet set = (HashSet) result;
            set.add(element);
            return;
         default:
            AbstractCollection linkedSet = (LinkedHashSet) result;
            linkedSet.add(element);
            return;
      }
   }
}
