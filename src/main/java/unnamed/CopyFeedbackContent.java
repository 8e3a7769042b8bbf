package unnamed;

import app.wocheneinkauf.R;

public final class CopyFeedbackContent implements Lambda3 {

    public final byte kind;

    public final MutableStateValue state;

    public CopyFeedbackContent(MutableStateValue state, byte kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object scope, Object os, Object object3) {
        byte kind = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        int copyLabel = R.string.action_copy;
        StateValue copied = this.state;
        // Both kinds render the same label. It switches to the copied text while the state holds
        // true. The state must hold a Boolean: null or any other type throws.
        switch (kind) {
            case 0:
                {
                    UiComposer composer = (UiComposer) os;
                    int changed = (Integer) object3;
                    // When shouldRun returns false, the group is skipped and the text is not
                    // rebuilt.
                    if (composer.shouldRun(changed & 1, (changed & 0x11) != 16)) {
                        TextViews.text(StringResources.get(((Boolean) copied.getValue()).booleanValue() ? R.string.code_copied : copyLabel, composer), null, 0L,
                                0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    } else {
                        composer.skipGroup();
                    }
                    return unit;
                }
            default:
                {
                    UiComposer composer = (UiComposer) os;
                    int changed = (Integer) object3;
                    if (composer.shouldRun(changed & 1, (changed & 0x11) != 16)) {
                        TextViews.text(StringResources.get(((Boolean) copied.getValue()).booleanValue() ? R.string.code_copied : copyLabel, composer), null, 0L,
                                0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    } else {
                        composer.skipGroup();
                    }
                    return unit;
                }
        }
    }
}
