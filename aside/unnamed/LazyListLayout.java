/*
 * A lazy-list layout node with two jobs. It answers whether more items lie beyond the visible
 * range in a given direction code, and it measures a single child at the incoming constraints.
 * hasMoreContent first screens the direction against orientation, then asks isForward which end of
 * the range to check, reading the item count from state. isForward resolves codes 3 and 4 through
 * the attached node's layout direction, so those codes need the node to be attached.
 */
package unnamed;

public final class LazyListLayout extends LazyLayoutBase implements MeasurePolicy {

    public static final ItemFactory ITEM_FACTORY = new ItemFactory();

    /**
     * Supplies itemCount(), which hasMoreContent reads for the forward bound.
     */
    public ItemCountProvider state;

    public ScrollState scrollState;

    public Orientation orientation;


    /**
     * Codes 5 and 6 give false in a horizontal list, and codes 3 and 4 give false in a vertical
     * list. Codes 1 and 2 pass in either orientation. Any other code is reported through
     * throwIllegalStateMessage.
     */
    public final boolean hasMoreContent(LazyLayoutInfo lazyLayoutInfo, int i) {
        if (i == 5 || i == 6) {
            if (this.orientation == Orientation.Horizontal) {
                return false;
            }
        } else if (i == 3 || i == 4) {
            if (this.orientation == Orientation.Vertical) {
                return false;
            }
        } else if (i != 1 && i != 2) {
            CommonUtils.throwIllegalStateMessage("Lazy list does not support beyond bounds layout for the specified direction");
            return false;
        }
        // Example: itemCount 10. With end 8, forward gives 8 < 9, so true; with end 9 it gives
        // false. Backward is true only while start > 0.
        if (isForward(i) ? lazyLayoutInfo.end < (state.itemCount() - 1) : lazyLayoutInfo.start > 0) {
            return true;
        }
        return false;
    }


    // Directions 3 and 4 depend on the layout direction (0 is left-to-right)
    public final boolean isForward(int i) {
        if (i == 1) {
            return false;
        }
        if (i == 2) {
            return true;
        }
        if (i == 5) {
            return false;
        }
        if (i == 6) {
            return true;
        }
        if (i == 3) {
            // Only ordinals 0 and 1 are handled; any other ordinal goes to throwNotImplemented.
            int i2 = LayoutNodeAccess.requireNode(this).layoutDirection.ordinal();
            if (i2 == 0) {
                return false;
            }
            if (i2 == 1) {
                return true;
            }
            CommonUtils.throwNotImplemented();
            return false;
        } else if (i != 4) {
            CommonUtils.throwIllegalStateMessage("Lazy list does not support beyond bounds layout for the specified direction");
            return false;
        } else {
            // The reverse of code 3: ordinal 0 counts as forward here.
            int ordinal = LayoutNodeAccess.requireNode(this).layoutDirection.ordinal();
            if (ordinal == 0) {
                return true;
            }
            if (ordinal == 1) {
                return false;
            }
            CommonUtils.throwNotImplemented();
            return false;
        }
    }

    @Override
    public final MeasureResult measure(MeasureScope measureScope, Measurable measurable, long j) {
        // The child takes the incoming constraints unchanged, and this node reports exactly the
        // child's size.
        LayoutModifierNode placeable = measurable.measure(j);
        return measureScope.layout(placeable.width, placeable.height, DefaultAlignment.NONE, new PlacementHelper(placeable, (byte) 5));
    }
}
