/*
 * defaultFlags is 0, and loading the class also constructs tf2(false, ra0.f).
 */
package unnamed;

public abstract class SharedDefaults {
    public static final int defaultFlags;

    static {
        defaultFlags = 0;
        new tf2(false, ra0.f);
    }
}
