/*
 * Supplies the single shared instance, INSTANCE, of this DefaultBase subclass.
 */
package unnamed;

public final class Default extends DefaultBase {
    public static final Default INSTANCE = new Default();
}
