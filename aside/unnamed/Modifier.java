/*
 * Chainable modifier contract. `then` returns `this` for `EmptyModifier.INSTANCE` and otherwise
 * pairs both sides in a `CombinedModifier`.
 */
package unnamed;

public interface Modifier {
   boolean anyElement(PlacementBlock predicate);

   Object foldIn(Function2 operation, Object initial);

   default Modifier then(Modifier other) {
      if (other == EmptyModifier.INSTANCE) {
         return this;
      } else {
         return new CombinedModifier(this, other);
      }
   }
}
