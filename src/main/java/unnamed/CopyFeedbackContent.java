/*
 * Three-argument composable content that shows one text label. The label reads either the copied
 * message or the copy action, depending on the Boolean held in the shared state. Both kind
 * branches run identical code, so kind does not change the output. The scope argument is unused.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import app.wocheneinkauf.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class CopyFeedbackContent implements Function3 {

    public final byte kind;

    public final MutableState state;

    public CopyFeedbackContent(MutableState state, byte kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object scope, Object os, Object object3) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        int copyLabel = R.string.action_copy;
        // The state must hold a non-null Boolean, because unboxing a null value throws
        // NullPointerException.
        State copied = this.state;
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) os;
                    // (changed & 0x11) != 16 is false only when bit 4 is set and bit 0 is clear;
                    // for example, changed 18 gives 18 & 17 = 16.
                    int changed = (Integer) object3;
                    // When shouldExecute returns false, the group is skipped and the text is not
                    // rebuilt.
                    if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
                        // The string id is chosen from the state's current value and resolved
                        // through the composer by StringResources.get.
                        AlertDialogShell.text(StringResources.get(((Boolean) copied.getValue()).booleanValue() ? R.string.code_copied : copyLabel, composer), null, 0L,
                                0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 65534);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    Composer composer = (Composer) os;
                    int changed = (Integer) object3;
                    // This branch repeats the kind-0 branch, so any change to the label must be
                    // made in both places.
                    if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
                        AlertDialogShell.text(StringResources.get(((Boolean) copied.getValue()).booleanValue() ? R.string.code_copied : copyLabel, composer), null, 0L,
                                0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 65534);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
