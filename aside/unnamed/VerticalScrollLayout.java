/*
 * Layout modifier that lets its child be taller than the space it is given. It measures the child
 * with an unbounded height limit, caps the reported height at the incoming maximum, and places the
 * child through a ScrollPlacement built from this modifier, the placeable and the capped height.
 * Equality and hashing combine the scroller position, cursor offset, transformed text and
 * layout-result provider.
 */
package unnamed;

public final class VerticalScrollLayout
        implements MeasureModifier {

    public final ScrollerPosition scrollerPosition;
    public final int cursorOffset;
    public final TransformedText transformedText;
    public final Lambda0 textLayoutResultProvider;

    public VerticalScrollLayout(ScrollerPosition scrollerPosition, int cursorOffset, TransformedText transformedText, Lambda0 textLayoutResultProvider) {
        super();
        this.scrollerPosition = scrollerPosition;
        this.cursorOffset = cursorOffset;
        this.transformedText = transformedText;
        this.textLayoutResultProvider = textLayoutResultProvider;
    }

    @Override
    public final MeasureOutcome measure(MeasureContext scope, MeasurableChild measurable, long constraints) {
        // The child is measured with copied constraints that pass Integer.MAX_VALUE as a bound,
        // and the height is capped on the next line.
        final PlaceableChild placeable = measurable.measure(ConstraintMath.copy(constraints, 0, 0, 0, Integer.MAX_VALUE, 7));
        // A child height of 900 with a maximum height of 400 gives a layout height of 400. A child
        // height of 300 keeps 300.
        final int place = Math.min(placeable.height, ConstraintMath.maxHeight(constraints));
        int width2 = placeable.width;
        final ScrollPlacement lambda = new ScrollPlacement(this, placeable, place);
        // The width is the child's own measured width, and no alignment lines are reported.
        return scope.layout(width2, place, EmptyCollections.EMPTY_MAP, lambda);
    }

    @Override
    public final boolean equals(Object other) {
        final boolean z = false;
        if (this == other) {
            return true;
        }
        if (!(other instanceof VerticalScrollLayout)) {
            return z;
        }
        // Scroller positions compare by reference, not by equals.
        if (this.scrollerPosition != ((VerticalScrollLayout) other).scrollerPosition) {
            return z;
        }
        if (this.cursorOffset != ((VerticalScrollLayout) other).cursorOffset) {
            return z;
        }
        if (!this.transformedText.equals(((VerticalScrollLayout) other).transformedText)) {
            return z;
        }
        return Helpers.areEqual(this.textLayoutResultProvider, ((VerticalScrollLayout) other).textLayoutResultProvider);
    }

    @Override
    public final int hashCode() {
        int result = this.scrollerPosition.hashCode() * 31;
        int withOffset = HashMath.withInt(this.cursorOffset, result, 31);
        int withText = (this.transformedText.hashCode() + withOffset) * 31;
        // Every object field must be non-null here, or hashCode throws NullPointerException;
        // equals has the same need for transformedText.
        return this.textLayoutResultProvider.hashCode() + withText;
    }

    @Override
    public final String toString() {
        return "VerticalScrollLayoutModifier(scrollerPosition=" + this.scrollerPosition + ", cursorOffset=" + this.cursorOffset + ", transformedText=" + this.transformedText + ", textLayoutResultProvider=" + this.textLayoutResultProvider + ")";
    }
}
