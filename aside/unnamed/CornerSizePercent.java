/*
 * Sizes a corner as a fraction of a measured value: a scales qb2.b of the given long by percent,
 * and equality and hashing use only that percent.
 */
package unnamed;

public final class CornerSizePercent implements wy {

    public final float percent;

    @Override
    public final float a(final long n, final g30 g30) {
        // For a percent of 25 and a qb2.b(n) of 80, the result is 0.25 * 80 = 20.
        return this.percent / 100.0f * qb2.b(n);
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CornerSizePercent)) {
            return false;
        }
        final CornerSizePercent cornerSizePercent = (CornerSizePercent) o;
        // Float.compare counts NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // Float.hashCode.
        return Float.compare(this.percent, cornerSizePercent.percent) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.percent);
    }

    public CornerSizePercent(final float percent) {
        this.percent = percent;
        // A value outside [0, 100], such as 150, is passed with a message to ht0.a after the field
        // is already assigned.
        if (percent < 0.0f || percent > 100.0f) {
            ht0.a("The percent should be in the range of [0, 100]");
        }
    }

    @Override
    public final String toString() {
        return "CornerSize(size = " + this.percent + "%)";
    }
}
