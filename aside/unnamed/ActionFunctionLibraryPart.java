/*
 * Runs one of two lambda bodies, chosen by the byte passed to invoke. The fields hold the values
 * the typed constructor captured. Kind 1 places a measured child at offset zero, with a z-index
 * read from a state value and raised by 5 when the flag argument is set. Any other kind writes
 * semantics to a receiver: an optional Invisible marker, then a dismiss action wrapping the
 * dismiss owner, and the title string. Both branches return the coroutineState argument unchanged.
 */
package unnamed;

// The library-copy kinds of ActionFunction.java, moved here out of the build: kind 1 is the
// placement block of material3's segmented-button z-index layout, kind 2 (default) the semantics of
// material3's snackbar host. The typed constructor below belongs to kind 2.
final class ActionFunctionLibraryPart {
    public final byte kind;
    public final Object text;
    public final boolean flag;
    public final Object extra;

    /**
     * Always kind 2, which lands in the default branch of invoke.
     */
    public ActionFunction(boolean z, String str, DismissOwner dismiss) {
        this.kind = (byte) 2;
        this.flag = z;
        this.text = str;
        this.extra = dismiss;
    }

    /**
     * The branch comes from the b argument, not from the kind field. Arguments are cast inside
     * each branch, so a caller must pass the types that branch expects, or a ClassCastException
     * follows.
     */
    final Object invoke(byte b, Object obj, Object obj2, Object obj3, boolean z, Object coroutineState) {
        switch (b) {
            case 1: {
                StateValue stateValue = (StateValue) obj3;
                Placeable placeable = (Placeable) obj2;
                ((DrawScope) obj).drawLayoutModifier(placeable, 0, 0, ((Number) stateValue.getValue()).floatValue() + (z ? 5.0f : 0.0f));
                return coroutineState;
            }
            default: {
                String str = (String) obj3;
                DismissOwner dismiss = (DismissOwner) obj2;
                SemanticsPropertyReceiver semanticsPropertyReceiver = (SemanticsPropertyReceiver) obj;
                // When flag is set, the Invisible property is added first. The dismiss action and
                // title are set in every case.
                if (z) {
                    PropertyReference[] properties = SemanticsDelegates.properties;
                    SemanticsPropertyKey invisibleKey = SemanticsProperties.Invisible;
                    PropertyReference invisibleProperty = SemanticsDelegates.properties[3];
                    EmptySemanticsValue emptyValue = new EmptySemanticsValue();
                    semanticsPropertyReceiver.set(invisibleKey, emptyValue);
                }
                // A new DismissAction around the given dismiss owner is built on every call and
                // wrapped in a SemanticsAction with no label.
                DismissAction dismissAction = new DismissAction(dismiss, (byte) 0);
                PropertyReference[] properties = SemanticsDelegates.properties;
                semanticsPropertyReceiver.set(SemanticsKeys.Dismiss, new SemanticsAction(null, dismissAction));
                SemanticsPropertyKey titleKey = SemanticsProperties.Title;
                PropertyReference titleProperty = SemanticsDelegates.properties[2];
                semanticsPropertyReceiver.set(titleKey, str);
                return coroutineState;
            }
        }
    }
}
