/*
 * Supplies an Item for a given integer index.
 */
package unnamed;

public interface ItemSource {
    Item get(int index);
}
