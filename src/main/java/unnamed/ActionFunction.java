package unnamed;

import java.util.List;

/**
 * The behaviour is chosen by kind, and text, flag and extra are read differently for each kind.
 * Every branch returns CoroutineState.UNDECIDED.
 */
public final class ActionFunction implements PlacementBlock {
    public final byte kind;
    public final Object text;
    public final boolean flag;
    public final Object extra;

    public ActionFunction(Object text, boolean flag, Object extra, byte kind) {
        this.kind = kind;
        this.text = text;
        this.flag = flag;
        this.extra = extra;
    }

    /**
     * Always kind 2, which lands in the default branch of invoke.
     */
    public ActionFunction(boolean z, String str, DismissOwner dismiss) {
        this.kind = (byte) 2;
        this.flag = z;
        this.text = str;
        this.extra = dismiss;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.kind;
        CoroutineState coroutineState = CoroutineState.UNDECIDED;
        Object obj2 = this.extra;
        Object obj3 = this.text;
        boolean z = this.flag;
        switch (b) {
            case 0: {
                List list = (List) obj3;
                PlacementBlock placementBlock = (PlacementBlock) obj2;
                LazyScope lazyScope = (LazyScope) obj;
                KeyProvider keyProvider = new KeyProvider((byte) 14);
                // All list.size() items go into one interval of the lazy scope. Key, content type
                // and content are each built from the same list.
                int size = list.size();
                ItemKeyFunction itemKey = new ItemKeyFunction(keyProvider, list, (byte) 4);
                ContentTypeProvider contentType = new ContentTypeProvider(list, (byte) 2);
                ItemContent itemContent = new ItemContent(list, z, placementBlock);
                TrackedLambda content = new TrackedLambda(-1117249557, true, itemContent);
                lazyScope.intervals.addInterval(size, new LazyInterval(itemKey, LazyScope.ITEM_TYPE, contentType, content));
                return coroutineState;
            }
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
