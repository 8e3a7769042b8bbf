/*
 * Abstract base implementing Markable, with only a no-argument constructor.
 */
package unnamed;

public abstract class Marker implements Markable {

    public Marker() {
    }
}
