/*
 * Maps an Anchor to a packed value using an OffsetState, with the mode byte choosing the mapping.
 * Mode 0 passes the fixed offset through the converter of the start or end side and returns an
 * IntOffsetValue. Other modes return an IntSizeValue that is nonzero only when the state's cached
 * size differs from its current size.
 */
package unnamed;

public final class OffsetConverter extends Lambda implements Function1
{
    /**
     * 0 selects the offset mapping; every other value selects the size mapping.
     */
    public final byte mode;
    public final OffsetState state;
    public final long offset;

    public OffsetConverter(OffsetState state, long j, byte mode) {
        super(1);
        this.mode = mode;
        this.state = state;
        this.offset = j;
    }

    @Override
    public final Object invoke(Object obj) {
        byte mode = this.mode;
        Object result = null;
        OffsetState selfVar = this.state;
        switch (mode) {
            case 0: {
                // Ordinal 0 uses the start side's converter, 1 keeps the offset as is, 2 uses the
                // end side's converter, and any other ordinal goes to throwNotImplemented. A
                // missing side or converter leaves the offset unconverted.
                int ordinal = ((Anchor) obj).ordinal();
                long j3 = this.offset;
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            CommonUtils.throwNotImplemented();
                            return result;
                        }
                        LayoutSide sideVar3 = selfVar.endLayout.data.side;
                        if (sideVar3 != null) {
                            Function1 function12 = sideVar3.converter;
                            if (function12 != null) {
                                j3 = ((IntOffsetValue) function12.invoke(new IntOffsetValue(j3))).packedValue;
                            }
                        }
                    }
                } else {
                    LayoutSide sideVar2 = selfVar.startLayout.data.side;
                    if (sideVar2 != null) {
                        Function1 function1 = sideVar2.converter;
                        if (function1 != null) {
                            j3 = ((IntOffsetValue) function1.invoke(new IntOffsetValue(j3))).packedValue;
                        }
                    }
                }
                result = new IntOffsetValue(j3);
                return result;
            }
            default: {
                Anchor anchor = (Anchor) obj;
                long j;
                // Both sizes must be non-null and unequal. Under that condition, ordinal 0 or 1
                // yields 0, ordinal 2 needs an end side, and higher ordinals throw. Example: a
                // cachedSize equal to getSize() gives IntSizeValue(0) for every anchor.
                if (selfVar.cachedSize != null && selfVar.getSize() != null && !Intrinsics.areEqual(selfVar.cachedSize, selfVar.getSize())) {
                    int ordinal = anchor.ordinal();
                    if (ordinal != 0 && ordinal != 1) {
                        if (ordinal != 2) {
                            CommonUtils.throwNotImplemented();
                            return result;
                        }
                        LayoutSide sideVar5 = selfVar.endLayout.data.side;
                        if (sideVar5 != null) {
                            long start;
                            long converted = ((IntOffsetValue) sideVar5.converter.invoke(new IntOffsetValue(start = this.offset))).packedValue;
                            o3 sizeValue = selfVar.getSize();
                            LayoutDirection direction = LayoutDirection.Ltr;
                            // Both sizes are evaluated by a with the same start, the same
                            // converted value and Ltr direction, and IntSizeValue.combine joins
                            // the two results.
                            long target = sizeValue.a(start, converted, direction);
                            o3 cachedValue = selfVar.cachedSize;
                            j = IntSizeValue.combine(target, cachedValue.a(start, converted, direction));
                        } else {
                            j = 0L;
                        }
                    } else {
                        j = 0L;
                    }
                } else {
                    j = 0L;
                }
                result = new IntSizeValue(j);
                return result;
            }
        }
    }
}
