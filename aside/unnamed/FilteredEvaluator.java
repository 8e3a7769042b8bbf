/*
 * Measures the child with the given constraints and lays out a box of the child's size, placing it
 * through a PlacementCallback. In a lookahead pass a false filter result on the state's current
 * value reports 0 by 0 instead, though the child is still measured.
 */
package unnamed;

public final class FilteredEvaluator extends FunctionBase implements ContentFunction {
    public final PlacementBlock filter;
    public final StateHolder stateHolder;

    public FilteredEvaluator(PlacementBlock placementBlock, StateHolder stateHolder) {
        super(3);
        this.filter = placementBlock;
        this.stateHolder = stateHolder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        long jPack;
        MeasureScope measureScope = (MeasureScope) obj;
        Placeable placeableMeasure = ((Measurable) obj2).measure(((Constraints) obj3).packed);
        // Width in the high 32 bits, height in the low 32 bits
        if (measureScope.isLookingAhead()) {
            Object value = this.stateHolder.state.getValue();
            // The filter's result is unboxed as Boolean, so it must not be null.
            if (!(Boolean) this.filter.invoke(value)) {
                jPack = 0L;
            } else {
                // Width 100 and height 40 pack to 429496729640; the mask keeps a negative height
                // from spilling into the width bits.
                jPack = (long) placeableMeasure.width << 32 | placeableMeasure.height & 0xffffffffL;
            }
        } else {
            jPack = (long) placeableMeasure.width << 32 | placeableMeasure.height & 0xffffffffL;
        }
        return measureScope.layout((int) (jPack >> 32), (int) (jPack & 4294967295L), DefaultAlignment.INSTANCE, new PlacementCallback(placeableMeasure, (byte) 0));
    }
}
