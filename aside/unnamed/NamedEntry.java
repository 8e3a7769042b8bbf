/*
 * A NamedToken that adds nothing and passes name and kind to its superclass.
 */
package unnamed;

public final class NamedEntry extends NamedToken {
   public NamedEntry(String name, byte kind) {
      super(name, kind);
   }
}
