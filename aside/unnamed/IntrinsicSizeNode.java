/*
 * Element with a fixed measured size, packed from width and height when it is built, and a kind
 * byte that getIntrinsicSize switches on.
 */
package unnamed;

public final class IntrinsicSizeNode extends PlacedElement {
    public final byte kind;

    public IntrinsicSizeNode(int width, int height, byte kind) {
        this.kind = kind;
        // Width fills the high 32 bits and height the low 32. The mask stops a negative height
        // from setting the high bits, so 3 by 5 packs to 0x300000005.
        long packed = ((long) width << 32) | (height & 0xffffffffL);
        super.setMeasuredSize(packed);
    }

    private final void measureEmptyLong(long value, float blurCount, PlacementBlock action) {
    }

    private final void placeEmptyLong(long value, float blurCount, PlacementBlock action) {
    }

    private final void drawEmptyLong(long value, float blurCount, PlacementBlock action) {
    }

    @Override
    public final int getIntrinsicSize(LayoutContext receiver) {
        switch (this.kind) {
            case 0:
                return Integer.MIN_VALUE;
            case 1:
                return Integer.MIN_VALUE;
            default:
                return Integer.MIN_VALUE;
        }
    }

    @Override
    public final void draw(long value, float blurCount, PlacementBlock action) {
        // Nothing is placed for any kind.
    }

}
