package unnamed;

import app.wocheneinkauf.R;

/**
 * Function object whose kind picks one of four bodies in invoke. The payload is cast to a
 * different type for each kind, so the payload passed in must match the kind or invoke throws
 * ClassCastException.
 */
public final class ComposableBlock implements ContentFunction {
    public final byte kind;
    public final Object payload;
    public final boolean isFinal;

    /**
     * Always builds the default-kind body (kind 3), which reads payload as DialogOptions.
     */
    public ComposableBlock(boolean isFinal, DialogOptions options) {
        kind = 3;
        this.isFinal = isFinal;
        this.payload = options;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        EmptyMarker empty = ComposerDefaults.EMPTY;
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                Supplier onClick = (Supplier) payload;
                Modifier modifier = (Modifier) obj;
                Composer composer = (Composer) obj2;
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
                ActionFunction placement = new ActionFunction(shapeSpec, isFinal, placeable, (byte) 1);
                return scope.layout(width, height, DefaultAlignment.center, placement);
            }
            case 2: {
                MutableState selection = (MutableState) payload;
                DialogContent scope = (DialogContent) obj;
                Composer composer = (Composer) obj2;
                int dirty = (Integer) obj3;
                // Bits 0b110 clear means the caller left the scope's change state unknown, so it
                // is compared here: 4 means changed, 2 means unchanged.
                if ((dirty & 6) == 0) {
                    dirty |= composer.changed(scope) ? 4 : 2;
                }
                // The second argument is false only when the bits under mask 0x13 read exactly 18
                // (16 plus 2, scope known unchanged).
                if (composer.shouldSkip(dirty & 1, (dirty & 0x13) != 18)) {
                    // Both buttons read the same boolean with opposite meaning: the first is
                    // selected when it is false, the second when it is true.
                    boolean firstSelected = !(Boolean) selection.getValue();
                    boolean firstChanged = composer.changed(selection);
                    Object firstClick = composer.rememberedValue();
                    if (firstChanged || firstClick == empty) {
                        firstClick = new Callback(selection, (byte) 17);
                        composer.updateValue(firstClick);
                    }
                    Supplier onFirstClick = (Supplier) firstClick;
                    ButtonColors firstColors = ButtonDefaults.colors(0, composer);
                    Shape firstShape = DialogDefaults.startShape;
                    // Only the scope's change bits are forwarded to each button row.
                    int scopeFlags = dirty & 0xe;
                    AlertDialogKt.ButtonRow(scope, firstSelected, onFirstClick, firstColors, null, isFinal, null, null, null, null, firstShape, composer, scopeFlags);
                    boolean secondSelected = (Boolean) selection.getValue();
                    boolean secondChanged = composer.changed(selection);
                    Object secondClick = composer.rememberedValue();
                    if (secondChanged || secondClick == empty) {
                        secondClick = new Callback(selection, (byte) 18);
                        composer.updateValue(secondClick);
                    }
                    AlertDialogKt.ButtonRow(scope, secondSelected, (Supplier) secondClick, ButtonDefaults.colors(1, composer), null, isFinal, null, null, null, null, DialogDefaults.endShape, composer, scopeFlags);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                DialogOptions options = (DialogOptions) payload;
                Composer composer = (Composer) obj2;
                int dirty = (Integer) obj3;
                if (composer.shouldSkip(dirty & 1, (dirty & 0x11) != 16)) {
                    // Uses the close label only for a non-final dialog that has a save or
                    // secondary action. Every other case uses the cancel label.
                    int cancelResId = !isFinal && (options.saveAction != null || options.secondaryAction != null)
                            ? R.string.action_close
                            : R.string.dialog_cancel;
                    AlertDialogShell.show(StringResources.resolve(cancelResId, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }

    public ComposableBlock(byte b, Object obj, boolean z) {
        kind = b;
        payload = obj;
        isFinal = z;
    }
}
