/*
 * Immutable value holding a scale factor, a transform origin packed into a long, and an animation
 * spec; equality, hashing and text all use all three fields.
 */
package unnamed;

public final class ScaleParams {
    public final AnimationSpec animationSpec;
    public final float scale;
    public final long transformOrigin;

    public ScaleParams(float scale, long transformOrigin, AnimationSpec animationSpec) {
        this.scale = scale;
        this.transformOrigin = transformOrigin;
        this.animationSpec = animationSpec;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ScaleParams)) {
            return false;
        }
        ScaleParams other = (ScaleParams) o;
        // Float.compare is used instead of == so NaN equals NaN and 0.0 differs from -0.0, which
        // keeps equals consistent with Float.hashCode.
        if (Float.compare(this.scale, other.scale) != 0) {
            return false;
        }
        // The origin is a packed long, so it is compared through TransformOrigin.areEqual rather
        // than as an object.
        if (!TransformOrigin.areEqual(this.transformOrigin, other.transformOrigin)) {
            return false;
        }
        if (!ObjectEquality.equal(this.animationSpec, other.animationSpec)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash takes the standard 31-multiplier form, folding the scale, then the origin, then
        // the spec's hash.
        int i = Float.hashCode(this.scale) * 31;
        int seed = TransformOrigin.DEFAULT_HASH;
        int combined = Hashing.combine(i, 31, this.transformOrigin);
        return this.animationSpec.hashCode() + combined;
    }

    @Override
    public final String toString() {
        // The origin is formatted first so the text shows it in readable form instead of the raw
        // packed long.
        String originText = TransformOrigin.format(this.transformOrigin);
        return "Scale(scale=" + this.scale + ", transformOrigin=" + originText + ", animationSpec=" + this.animationSpec + ")";
    }
}
