/*
 * Supplies two composable bodies used in dialogs. Kind 2 draws a pair of segmented buttons that
 * switch a boolean state. Every other kind, including the 3 set by the DialogOptions constructor,
 * draws the text of a dismiss label. Both follow the compose convention: a composer and a change
 * bitmask arrive as the second and third arguments. Remembered callbacks are read in a fixed order
 * on each call.
 */
package unnamed;

import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.Shape;
import app.wocheneinkauf.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Function object whose kind picks one of four bodies in invoke. The payload is cast to a
 * different type for each kind, so the payload passed in must match the kind or invoke throws
 * ClassCastException. Cases 0 and 1, library copies, are in
 * aside/unnamed/ComposableBlockLibraryPart.java, out of the build.
 */
public final class ComposableBlock implements Function3 {
    public final byte kind;
    public final Object payload;
    public final boolean isFinal;

    public ComposableBlock(boolean isFinal, DialogOptions options) {
        kind = 3;
        this.isFinal = isFinal;
        this.payload = options;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Object empty = Composer.Companion.getEmpty();
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 2: {
                MutableState selection = (MutableState) payload;
                SingleChoiceSegmentedButtonRowScope scope = (SingleChoiceSegmentedButtonRowScope) obj;
                Composer composer = (Composer) obj2;
                int dirty = (Integer) obj3;
                // When the caller supplied no change bits for the scope, they are computed here: 4
                // if the scope changed, 2 if not.
                if ((dirty & 6) == 0) {
                    dirty |= composer.changed(scope) ? 4 : 2;
                }
                // The body is skipped when the scope is marked unchanged and bit 16 is set. For
                // example, dirty 18 gives 18 & 0x13 = 18, so shouldExecute receives false.
                if (composer.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
                    // The first button is selected while the state is false and the second while
                    // it is true, so exactly one shows as selected.
                    boolean firstSelected = !(Boolean) selection.getValue();
                    boolean firstChanged = composer.changed(selection);
                    Object firstClick = composer.rememberedValue();
                    // The callback is rebuilt only on first composition or when the selection
                    // state object changes. The two rememberedValue reads must stay in this order
                    // because each takes the next remembered slot.
                    if (firstChanged || firstClick == empty) {
                        firstClick = new Callback(selection, (byte) 17);
                        composer.updateRememberedValue(firstClick);
                    }
                    Function0 onFirstClick = (Function0) firstClick;
                    Shape firstShape = ButtonDefaults.itemShape(0, composer);
                    Function2 firstLabel = DialogDefaults.getLinkLabel();
                    int scopeFlags = dirty & 0xe;
                    // isFinal goes to the same argument of both buttons, and scopeFlags passes on
                    // the scope's own change bits.
                    AlertDialogKt.ButtonRow(scope, firstSelected, onFirstClick, firstShape, null, isFinal, null, null, null, null, firstLabel, composer, scopeFlags, 0, 488);
                    boolean secondSelected = (Boolean) selection.getValue();
                    boolean secondChanged = composer.changed(selection);
                    Object secondClick = composer.rememberedValue();
                    if (secondChanged || secondClick == empty) {
                        secondClick = new Callback(selection, (byte) 18);
                        composer.updateRememberedValue(secondClick);
                    }
                    AlertDialogKt.ButtonRow(scope, secondSelected, (Function0) secondClick, ButtonDefaults.itemShape(1, composer), null, isFinal, null, null, null, null, DialogDefaults.getQrCodeLabel(), composer, scopeFlags, 0, 488);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                DialogOptions options = (DialogOptions) payload;
                Composer composer = (Composer) obj2;
                int dirty = (Integer) obj3;
                // The body is skipped only when bit 16 is set and bit 0 is clear, as with dirty 16
                // or 18.
                if (composer.shouldExecute((dirty & 0x11) != 16, dirty & 1)) {
                    // Shows action_close when the dialog is not final and has a save or secondary
                    // action, otherwise dialog_cancel; a final dialog always gets dialog_cancel.
                    int cancelResId = !isFinal && (options.saveAction != null || options.secondaryAction != null)
                            ? R.string.action_close
                            : R.string.dialog_cancel;
                    AlertDialogShell.text(StringResources.get(cancelResId, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 65534);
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
