/*
 * Two-argument callback that shows stored content again. It casts the first argument to a
 * UiComposer, ignores the second, calls ContentViews.show with the captured values and updated
 * flags, and returns the unit value.
 */
package unnamed;

public final class LayoutLambda implements Lambda2 {

    public final ContentHost composable;
    public final String stringSlotTableRecord;
    public final UiModifier modifier;
    public final OverlayMode overlayMode;
    public final short flags;

    public LayoutLambda(ContentHost composable, String stringSlotTableRecord, UiModifier modifier, OverlayMode overlayMode, int flags) {
        this.composable = composable;
        this.stringSlotTableRecord = stringSlotTableRecord;
        this.modifier = modifier;
        this.overlayMode = overlayMode;
        this.flags = (short) flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UiComposer composer = (UiComposer) obj;
        // Bit 0 is forced on before the update; for example, stored flags 6 become 7.
        int updatedFlags = ChangedFlags.update(flags | 1);
        ContentViews.show(composable, stringSlotTableRecord, modifier, overlayMode, composer, updatedFlags);
        return UnitValue.INSTANCE;
    }
}
