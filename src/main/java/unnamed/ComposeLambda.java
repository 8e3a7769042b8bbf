/*
 * Composable body with two variants chosen by the constructor. Variant 0 draws a button whose
 * click action is a remembered JoinAction. Variant 1 lays out a scrollable column with two text
 * fields, an optional progress bar and an optional error text. The shared fields hold different
 * values per variant, and invoke casts them back according to variant. Both variants skip their
 * content when the composer reports nothing to run, and both reuse remembered callbacks until one
 * of their inputs changes.
 */
package unnamed;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposeLambda implements Function2 {

    // 0: join button, 1: join form fields
    public final byte variant;
    /**
     * The shared fields mean different things per variant. subject is the view model or the join
     * mode, dependency is the item or the done action, handler is the callback or the error, and
     * extra is a third state or a preset text.
     */
    public final Object subject;
    public final MutableState firstState;
    public final Object dependency;
    public final MutableState secondState;
    public final Object handler;
    public final Object extra;
    /**
     * In variant 0 firstFlag goes to the button as its third argument and secondFlag picks the
     * label. In variant 1 firstFlag disables both fields and shows the progress bar, and
     * secondFlag disables the second field and picks its hint.
     */
    public final boolean firstFlag;
    public final boolean secondFlag;

    public ComposeLambda(ScreenViewModel owner, MutableState firstState, Item item, MutableState secondState, ControlCallback callback, MutableState thirdState, boolean firstFlag, boolean secondFlag) {
        variant = 0;
        this.subject = owner;
        this.firstState = firstState;
        this.dependency = item;
        this.secondState = secondState;
        this.handler = callback;
        this.extra = thirdState;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    public ComposeLambda(JoinMode joinType, boolean firstFlag, MutableState firstState, String text, boolean secondFlag, Function0 onAction, MutableState secondState, AppError error) {
        variant = 1;
        this.subject = joinType;
        this.firstFlag = firstFlag;
        this.firstState = firstState;
        this.extra = text;
        this.secondFlag = secondFlag;
        this.dependency = onAction;
        this.secondState = secondState;
        this.handler = error;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The fields are copied to locals once, and each branch casts them to its own variant's
        // types.
        byte variant = this.variant;
        Unit unit = Unit.INSTANCE;
        // The composer's empty sentinel marks a slot where nothing has been remembered yet. It is
        // checked before each remembered callback is used.
        Object empty = Composer.Companion.getEmpty();
        Object handler = this.handler;
        Object dependency = this.dependency;
        boolean secondFlag = this.secondFlag;
        Object extra = this.extra;
        Object subject = this.subject;
        switch (variant) {
            case 0:
                {
                    ScreenViewModel owner = (ScreenViewModel) subject;
                    Item item = (Item) dependency;
                    ControlCallback callback = (ControlCallback) handler;
                    MutableState thirdState = (MutableState) extra;
                    Composer composer = (Composer) obj;
                    // The first shouldExecute argument is false only when the low two bits of
                    // changed equal 2; for example, changed 6 gives 6 & 3 = 2.
                    int changed = (Integer) obj2;
                    // When shouldExecute returns false, the group is skipped and nothing below is
                    // rebuilt.
                    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                        boolean ownerChanged = composer.changed(owner);
                        MutableState firstState = this.firstState;
                        // The non-short-circuit | makes every changed call run on each pass, so
                        // the composer's slots are visited in the same order every time.
                        // changedInstance is used for the item and the callback.
                        boolean anyChanged = ownerChanged | composer.changed(firstState) | composer.changedInstance(item);
                        MutableState secondState = this.secondState;
                        boolean invalid = anyChanged | composer.changed(secondState) | composer.changedInstance(callback) | composer.changed(thirdState);
                        Object remembered = composer.rememberedValue();
                        // A new JoinAction is stored on the first composition, when remembered is
                        // the empty sentinel, or after any input changes. Otherwise the earlier
                        // instance is reused, so the button keeps the same click function.
                        if (invalid || remembered == empty) {
                            JoinAction action = new JoinAction(owner, item, callback, firstState, secondState, thirdState);
                            composer.updateRememberedValue(action);
                            remembered = action;
                        }
                        Function0 onClick = (Function0) remembered;
                        Function3 content = JoinForm.joinButtonLabel(secondFlag, composer, 0);
                        UiBuilders.button(onClick, null, this.firstFlag, null, null, null, content, composer, 1572864, 58);
                    } else {
                        // skipToGroupEnd leaves the output this group produced earlier in place.
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    JoinMode mode = (JoinMode) subject;
                    String text = (String) extra;
                    Function0 onAction = (Function0) dependency;
                    AppError error = (AppError) handler;
                    Composer composer = (Composer) obj;
                    int changed = (Integer) obj2;
                    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                        // Variant 1 sets up a column: a remembered scroll state, a vertical scroll
                        // modifier, 16-unit spacing and start alignment.
                        ScrollState scrollState = Helpers.rememberScroll(composer, 0);
                        Modifier.Companion emptyModifier = Modifier.Companion;
                        Modifier scrolled = Helpers.scrollVertically(emptyModifier, scrollState);
                        MeasurePolicy policy = ColumnKt.columnMeasurePolicy(Arrangements.spacedBy(16.0F), Alignment.Companion.getStart(), composer, 6);
                        // The long composite key hash is folded to an int with Long.hashCode
                        // before it is set on the node.
                        int keyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                        CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materializeModifier(composer, scrolled);
                        // A new node is created only while inserting; otherwise the existing one
                        // is reused. This call must be matched by the endNode call at the end of
                        // this branch.
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(ComposeUiNode.Companion.getConstructor());
                        } else {
                            composer.useNode();
                        }
                        // Measure policy, composition locals, key hash and modifier are applied to
                        // the current node through Updaters.set.
                        Updaters.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, policy);
                        Updaters.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, locals);
                        Integer boxedHash = keyHash;
                        Updaters.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, boxedHash);
                        Updaters.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
                        MutableState firstState = this.firstState;
                        // The first field shows the current value of firstState, and its
                        // remembered StateSetter writes edits back into firstState.
                        String value = (String) firstState.getValue();
                        JoinMode join = JoinMode.JOIN;
                        // The supporting text and the JOIN-specific keyboard setting apply only in
                        // JOIN mode.
                        Function2 supportingText = mode == join ? SharedValues.joinHint : null;
                        boolean firstFlag = this.firstFlag;
                        // Both fields are disabled while firstFlag is set, the same condition that
                        // shows the progress bar below.
                        boolean enabled = !firstFlag;
                        KeyboardOptions keyboard = KeyboardConfig.create(0, mode == join ? 5 : 1, 6, 115);
                        Modifier firstWidth = SizeModifiers.fillMaxWidth(emptyModifier, 1.0F);
                        // The first field's change handler is rebuilt when firstState or the
                        // mode's ordinal changes.
                        boolean firstInvalid = composer.changed(firstState) | composer.changed(mode.ordinal());
                        Object onFirstChange = composer.rememberedValue();
                        if (firstInvalid || onFirstChange == empty) {
                            onFirstChange = new StateSetter(firstState);
                            composer.updateRememberedValue(onFirstChange);
                        }
                        FieldBuilders.textField(value, (Function1) onFirstChange, firstWidth, enabled, null, JoinForm.joinModeLabel(mode, composer, 0), null, null,
                                supportingText, false, null, keyboard, null, true, 0, 0, null, null, composer, 196992, 3072, 251600);
                        MutableState secondState = this.secondState;
                        // A non-null text replaces secondState's value as the displayed text,
                        // while edits still go to secondState through its setter.
                        String secondValue = text == null ? (String) secondState.getValue() : text;
                        // The second field is enabled only when neither flag is set; for example,
                        // firstFlag false with secondFlag true disables it.
                        boolean secondEnabled = !firstFlag && !secondFlag;
                        KeyboardOptions secondKeyboard = KeyboardConfig.create(0, 5, 2, 113);
                        boolean actionChanged = composer.changed(onAction);
                        Object onDone = composer.rememberedValue();
                        // The done action wraps onAction and is rebuilt only when onAction
                        // changes. It is the second argument to KeyboardActions.
                        if (actionChanged || onDone == empty) {
                            onDone = new ActionRunner(onAction);
                            composer.updateRememberedValue(onDone);
                        }
                        Function1 doneAction = (Function1) onDone;
                        KeyboardActions keyboardActions = new KeyboardActions(null, doneAction, null, null, null, null);
                        Modifier secondWidth = SizeModifiers.fillMaxWidth(emptyModifier, 1.0F);
                        boolean secondChanged = composer.changed(secondState);
                        Object onSecondChange = composer.rememberedValue();
                        // The second field's change handler is rebuilt only when secondState
                        // changes.
                        if (secondChanged || onSecondChange == empty) {
                            onSecondChange = new StateSetter(secondState);
                            composer.updateRememberedValue(onSecondChange);
                        }
                        FieldBuilders.textField(secondValue, (Function1) onSecondChange, secondWidth, secondEnabled, null, SharedValues.secondLabel, null, null, JoinForm.serverHint(secondFlag, composer, 0),
                                false, null, secondKeyboard, keyboardActions, true, 0, 0, null, null, composer, 100860288, 3072, 247504);
                        // Each branch opens a group under its own key, so showing or hiding the
                        // progress bar changes group identity. Both branches are closed by the
                        // endReplaceGroup call that follows.
                        if (firstFlag) {
                            composer.startReplaceGroup(1344833780);
                            ProgressBars.linear(SizeModifiers.fillMaxWidth(emptyModifier, 1.0F), 0L, 0L, 0, 0.0F, composer, 6);
                        } else {
                            composer.startReplaceGroup(-1259779650);
                        }
                        composer.endReplaceGroup();
                        // The same pattern applies to the error text: two distinct group keys,
                        // with one endReplaceGroup after the branches.
                        if (error == null) {
                            composer.startReplaceGroup(-1259753735);
                        } else {
                            composer.startReplaceGroup(-1259753734);
                            // The message text comes from describeError and is drawn in the
                            // palette's error color.
                            AlertDialogShell.text(AppErrorsKt.describeError(error), null, PaletteLocals.errorColor(composer, 0), 0L, null, null, null, 0L, null, null, 0L, 0,
                                    false, 0, 0, null, composer, 0, 0, 65530);
                        }
                        composer.endReplaceGroup();
                        // Closes the node opened by startReusableNode. Groups and nodes must stay balanced
                        // on every path.
                        composer.endNode();
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
