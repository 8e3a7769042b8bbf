/*
 * Holds two shared mt constants, each built once when the class is loaded.
 */
package unnamed;

public abstract class ComposeKeys {
    public static final mt firstKey;
    public static final mt secondKey;

    static {
        firstKey = new mt(657782987, false, ot.g);
        secondKey = new mt(-1270442071, false, nt.g);
    }


}
