/*
 * Calls the owner's show with the stored callback, the first argument cast to UiComposer, and
 * Spacer.bits(7), then returns UnitValue.instance. Only the second constructor argument onward is
 * kept; kind comes from arg.
 */
package unnamed;

public final class ContentLambda implements TwoArgFunction {

    public final byte kind;

    public final ContentHolder owner;

    public final Supplier callback;

    public ContentLambda(ContentHolder owner, Supplier callback, int p, byte arg) {
        this.kind = arg;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final Object invokeAction(Object p1, Object p2) {

        // Both kinds render the owner's content the same way.
        switch (kind) {
            case 0 -> {
                UiComposer composer = (UiComposer) p1;

                // The Spacer.bits(7) argument is the same constant in both branches.
                owner.show(callback, composer, Spacer.bits(7));
                return UnitValue.instance;
            }
            default -> {
                UiComposer composer = (UiComposer) p1;

                owner.show(callback, composer, Spacer.bits(7));
                return UnitValue.instance;
            }
        }
    }
}
