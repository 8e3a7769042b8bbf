/*
 * Holds two separator strings that are built when the class loads.
 */
package unnamed;

public abstract class SeparatorConstants {
   public static final String SEPARATOR_LINE = StringHelpers.repeat("H", 10);
   public static final String SEPARATOR_BLOCK;

   static {
      // Static initializers run in text order, so SEPARATOR_LINE is already set here.
      SEPARATOR_BLOCK = SEPARATOR_LINE + "\n" + SEPARATOR_LINE;
   }
}
