/*
 * Key for a text layout, built from its string and style values; equals and hashCode cover those
 * values, and each instance also draws a sequence id from a static counter guarded by a lock.
 */
package unnamed;

public final class LayoutCacheKey {
    /**
     * Raised once per new instance; id is left out of equals and hashCode, so equal keys can carry
     * different ids.
     */
    public static int instanceCounter;
    public static final nx2 lock;

    static {
        lock = new nx2((byte) 17);
    }

    public final float baseline;
    public final long color;
    public final float fontSize;
    public final int id;
    public final float letterSpacing;
    public final float lineHeight;
    public final int overflow;
    public final mt2 shadow;
    public final boolean softWrap;
    public final String text;

    public LayoutCacheKey(final String text, final float fontSize, final float lineHeight, final float letterSpacing, final float baseline, final mt2 shadow, final long color, final int n, final boolean softWrap) {
        final int instanceCounter;
        // The lock gives concurrent constructors distinct ids: the first key gets 0, the next gets
        // 1.
        synchronized (LayoutCacheKey.lock) {
            instanceCounter = LayoutCacheKey.instanceCounter++;
        }
        this.text = text;
        this.fontSize = fontSize;
        this.lineHeight = lineHeight;
        this.letterSpacing = letterSpacing;
        this.baseline = baseline;
        this.shadow = shadow;
        this.color = color;
        this.overflow = n;
        this.softWrap = softWrap;
        this.id = instanceCounter;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LayoutCacheKey)) {
            return false;
        }
        final LayoutCacheKey layoutCacheKey = (LayoutCacheKey) o;
        final String text = layoutCacheKey.text;
        // fontSize and lineHeight are compared through j50.b, while letterSpacing and baseline use
        // ==, so a NaN in either makes two separate keys with the same values unequal.
        if (!(sv0.E(this.text, text) && j50.b(this.fontSize, layoutCacheKey.fontSize) && j50.b(this.lineHeight, layoutCacheKey.lineHeight) && this.letterSpacing == layoutCacheKey.letterSpacing && this.baseline == layoutCacheKey.baseline && this.shadow.equals(layoutCacheKey.shadow))) {
            return false;
        }
        final int marker = or.h;
        // color is compared through gr2.a, and overflow and softWrap are compared directly.
        return gr2.a(this.color, layoutCacheKey.color) && this.overflow == layoutCacheKey.overflow && this.softWrap == layoutCacheKey.softWrap;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with factor 31 through od0 helpers, covering the values equals checks,
        // with softWrap added last and id left out.
        final int n = od0.b(this.baseline, od0.b(this.letterSpacing, od0.b(this.lineHeight, od0.b(this.fontSize, this.text.hashCode() * 31, 31), 31), 31), 31) + this.shadow.hashCode();
        final int marker = or.h;
        return Boolean.hashCode(this.softWrap) + od0.c(this.overflow, od0.d(n * 31, 31, this.color), 31);
    }
}
