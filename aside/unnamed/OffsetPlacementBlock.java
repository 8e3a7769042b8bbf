/*
 * Places one measured child inside a container at a position chosen by the owner's offsetResolver.
 * invoke works out the free width and height, packs them into a single long, and passes that with
 * the scope's layout direction to the resolver. It then places the child at the value the resolver
 * returns.
 */
package unnamed;

// Places the measured child at the offset resolved from the remaining space
public final class OffsetPlacementBlock implements PlacementBlock {
    public final LayoutNodeOwner owner;
    public final int containerWidth;
    public final LayoutModifierNode placeable;
    public final int containerHeight;
    public final MeasureScope scope;

    public OffsetPlacementBlock(LayoutNodeOwner owner, int containerWidth, LayoutModifierNode placeable, int containerHeight, MeasureScope scope) {
        this.owner = owner;
        this.containerWidth = containerWidth;
        this.placeable = placeable;
        this.containerHeight = containerHeight;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object obj) {
        DrawScope placementScope = (DrawScope) obj;
        Function2 resolver = this.owner.offsetResolver;
        LayoutModifierNode node = this.placeable;
        // Can be negative when the child is larger than the container.
        int freeWidth = this.containerWidth - node.width;
        int freeHeight = this.containerHeight - node.height;
        // Free width goes in the high 32 bits and free height in the low 32. The mask stops a
        // negative height from sign-extending into the width half. Example: container 100x50 and
        // child 60x20 give free 40 and 30, so (40 << 32) | 30.
        DrawScope.placeAt(placementScope, node, ((IntSizeValue) resolver.invoke(new IntOffsetValue((((long) freeHeight) & 4294967295L) | (((long) freeWidth) << 32)), this.scope.getLayoutDirection())).value);
        return CoroutineState.INSTANCE;
    }
}
