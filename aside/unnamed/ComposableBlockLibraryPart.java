/*
 * Runs one of two composable or layout bodies, selected by the kind argument. Kind 0 reads the
 * current colour from the composition and returns the modifier combined with a remembered
 * ColorPlacement built from that colour, the click supplier and the flag. Kind 1 measures a child
 * and returns a layout of the child's size. Its placement step is a kind 1 ActionFunction carrying
 * the shape spec, the flag and the placeable. Any other kind returns null.
 */
package unnamed;

// The library-copy cases of ComposableBlock.java, moved here out of the build: case 0 is
// foundation's text-selection handle modifier (composed body), case 1 the layout of material3's
// segmented-button z-index modifier (its placement block is ActionFunctionLibraryPart kind 1).
final class ComposableBlockLibraryPart {
    final Object invoke(byte kind, Object payload, boolean isFinal, Object obj, Object obj2, Object obj3, EmptyMarker empty) {
        switch (kind) {
            case 0: {
                Supplier onClick = (Supplier) payload;
                Modifier modifier = (Modifier) obj;
                Composer composer = (Composer) obj2;
                // The start and end group calls must stay paired around the remembered slot, so
                // that slot keeps the same position in every composition.
                composer.startGroup(-196777734);
                long color = ((ColorValue) composer.consume(LocalColor.INSTANCE)).value;
                // A change in the color, the click callback or the flag rebuilds the remembered
                // placement. Otherwise the same instance is reused across recompositions.
                boolean changed = composer.changedLong(color) | composer.changed(onClick) | composer.changedBoolean(isFinal);
                Object remembered = composer.rememberedValue();
                if (changed || remembered == empty) {
                    remembered = new ColorPlacement(color, onClick, isFinal);
                    composer.updateValue(remembered);
                }
                Modifier result = ComposeHelpers.composed(modifier, (PlacementBlock) remembered);
                composer.endGroup(false);
                return result;
            }
            case 1: {
                ShapeSpec shapeSpec = (ShapeSpec) payload;
                MeasureScope scope = (MeasureScope) obj;
                // Measures the child with the incoming constraints unchanged and lays out at
                // exactly the child's size, so this wrapper adds no size of its own.
                Placeable placeable = ((Measurable) obj2).measure(((Constraints) obj3).packed);
                int width = placeable.width;
                int height = placeable.height;
                // The placeable measured above is captured here and handed to the layout as its
                // placement block, together with the shape spec and the flag.
                ActionFunction placement = new ActionFunction(shapeSpec, isFinal, placeable, (byte) 1);
                return scope.layout(width, height, DefaultAlignment.center, placement);
            }
        }
        return null;
    }
}
