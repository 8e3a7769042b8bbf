/*
 * Renders the body of a transfer form as a Compose lambda that takes a Composer and change flags.
 * It lays out an outer column with a name text field, an optional photo row with a checkbox and
 * hints, and an inner column with a list label, a button and a dropdown menu, followed by
 * conditional hints for another server, a busy state and an account error. Values come from a
 * ScreenState and several MutableState holders captured at construction, and input goes back
 * through remembered setters. Every layout node and replace group must be opened and closed in
 * matched order on every path, or the composer's groups go out of step.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.CheckboxKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.OutlinedTextFieldKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.input.TextFieldValue;
import app.wocheneinkauf.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

public final class TransferContent implements Function2 {

    /**
     * Captured values in constructor order: screen state, name field state, item, photo hint flag,
     * checkbox state, menu state, followed list and target list state.
     */
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final boolean arg3;
    public final Object arg4;
    public final Object arg5;
    public final Object arg6;
    public final Object arg7;
    /**
     * The shown constructor sets this to 1, and invoke has only a default branch, so every kind
     * runs the same body.
     */
    public final byte kind;

    public TransferContent(final ScreenState arg0, final MutableState arg1, final Item arg2, final boolean arg3, final MutableState arg4, final MutableState arg5, final FollowedList arg6, final MutableState arg7) {
        this.kind = 1;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.arg6 = arg6;
        this.arg7 = arg7;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        byte kind = this.kind;
        final Unit unit = Unit.INSTANCE;
        Object arg7 = this.arg7;
        Object arg6 = this.arg6;
        Object arg5 = this.arg5;
        Object arg4 = this.arg4;
        Object arg2 = this.arg2;
        Object arg1 = this.arg1;
        Object arg0 = this.arg0;
        switch (kind) {
            default: {
                final ScreenState state = (ScreenState) arg0;
                final MutableState selected = (MutableState) arg1;
                final Item item = (Item) arg2;
                final MutableState scanned = (MutableState) arg4;
                final MutableState target = (MutableState) arg5;
                final FollowedList followed = (FollowedList) arg6;
                final MutableState targetList = (MutableState) arg7;
                final Composer composer = (Composer) p1;
                // p2 carries change flags, and only its low bits are read here.
                final int $default = (Integer) p2;
                // The body runs unless the composer allows skipping for these flags: a p2 of 2
                // passes false as the first argument, and a p2 of 1 passes true with bit 0 set; a
                // skipped call jumps to skipToGroupEnd below.
                if (composer.shouldExecute(($default & 0x3) != 2, $default & 0x1)) {
                    // Outer column whose children are spaced 12 apart and aligned to the start.
                    final MeasurePolicy column = ColumnKt.columnMeasurePolicy(Arrangements.spacedBy(12.0f), Alignment.Companion.getStart(), composer, 6);
                    final int keyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    final CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                    final Modifier modifier2 = ComposedModifierKt.materializeModifier(composer, Modifier.Companion);
                    // A node is created while inserting and reused otherwise; the four
                    // Updaters.set calls then apply the measure policy, the composition locals,
                    // the key hash and the modifier, and the node stays open until the final
                    // endNode.
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(ComposeUiNode.Companion.getConstructor());
                    } else {
                        composer.useNode();
                    }
                    Updaters.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, column);
                    Updaters.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, localMap);
                    Updaters.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, keyHash);
                    Updaters.set(ComposeUiNode.Companion.getSetModifier(), composer, modifier2);
                    final TextFieldValue current = (TextFieldValue) selected.getValue();
                    // Holds isSwitchingAccount, which disables every control below and later shows
                    // the busy text.
                    final boolean success = state.isSwitchingAccount;
                    final boolean enabled = !success;
                    final KeyboardOptions options = Keyboards.options(3);
                    final Modifier modifier3 = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f);
                    // The setter is rebuilt when the selected holder changes or when nothing is
                    // remembered yet, so the field always writes to the current holder.
                    final boolean selectedChanged = composer.changed(selected);
                    Object m$rememberedValue = composer.rememberedValue();
                    final Object empty = Composer.Companion.getEmpty();
                    if (selectedChanged || m$rememberedValue == empty) {
                        m$rememberedValue = new StateSetter(selected);
                        composer.updateRememberedValue(m$rememberedValue);
                    }
                    OutlinedTextFieldKt.OutlinedTextField(current, (Function1) m$rememberedValue, modifier3, enabled, false, null, TransferForm.nameLabel, null, null, TransferForm.nameTrailingIcon(selected, composer, 0), null, null, null, false, null, options, null, true, 0, 0, null, null, null, composer, 102236544, 0, 0, 8224432);
                    // The photo row and its hints appear only when the item has a photo; the else
                    // branch opens an empty group with its own key, so both paths keep the group
                    // structure balanced.
                    if (item.getPhoto() != null) {
                        composer.startReplaceGroup(461913235);
                        // Row holding a checkbox and its label, centred vertically.
                        final MeasurePolicy row = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getCenterVertically(), composer, 48);
                        final int rowKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                        final CompositionLocalMap localMap2 = composer.getCurrentCompositionLocalMap();
                        final Modifier modifier4 = ComposedModifierKt.materializeModifier(composer, Modifier.Companion);
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(ComposeUiNode.Companion.getConstructor());
                        } else {
                            composer.useNode();
                        }
                        Updaters.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, row);
                        Updaters.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, localMap2);
                        Updaters.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, rowKeyHash);
                        Updaters.set(ComposeUiNode.Companion.getSetModifier(), composer, modifier4);
                        // The checkbox reads scanned, and its setter is remembered and rebuilt
                        // when scanned changes, as with the text field.
                        final boolean granted = (Boolean) scanned.getValue();
                        final boolean scannedChanged = composer.changed(scanned);
                        Object m$rememberedValue2 = composer.rememberedValue();
                        if (scannedChanged || m$rememberedValue2 == empty) {
                            m$rememberedValue2 = new StateSetter(scanned);
                            composer.updateRememberedValue(m$rememberedValue2);
                        }
                        CheckboxKt.Checkbox(granted, (Function1) m$rememberedValue2, null, enabled, null, null, composer, 0, 52);
                        AlertDialogShell.text(StringResources.get(R.string.photo_remember, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 65534);
                        // Closing the row here puts the hint that follows in the outer column,
                        // below the row.
                        composer.endNode();
                        // arg3 decides whether the small photo hint is shown; each branch opens
                        // its own group key, the first endReplaceGroup below closes it, and the
                        // second closes the photo group opened above.
                        if (this.arg3) {
                            composer.startReplaceGroup(153457754);
                            AlertDialogShell.text(StringResources.get(R.string.transfer_photo_hint, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).getBodySmall(), composer, 0, 0, 32766);
                        } else {
                            composer.startReplaceGroup(462313414);
                        }
                        composer.endReplaceGroup();
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(462331270);
                        composer.endReplaceGroup();
                    }
                    // The inner column uses the default top arrangement, so the label, button and
                    // menu sit without the outer 12 spacing between them.
                    final MeasurePolicy column2 = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
                    final int columnKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    final CompositionLocalMap localMap3 = composer.getCurrentCompositionLocalMap();
                    final Modifier modifier5 = ComposedModifierKt.materializeModifier(composer, Modifier.Companion);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(ComposeUiNode.Companion.getConstructor());
                    } else {
                        composer.useNode();
                    }
                    Updaters.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, column2);
                    Updaters.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, localMap3);
                    Updaters.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, columnKeyHash);
                    Updaters.set(ComposeUiNode.Companion.getSetModifier(), composer, modifier5);
                    AlertDialogShell.text(StringResources.get(R.string.transfer_list_label, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).getLabelMedium(), composer, 0, 0, 32766);
                    final Modifier modifier6 = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f);
                    // Remembered without a key, so it is built only on first composition; the
                    // TransferMenuSetter built with target and true becomes the button's click
                    // action.
                    Object m$rememberedValue3 = composer.rememberedValue();
                    if (m$rememberedValue3 == empty) {
                        m$rememberedValue3 = new TransferMenuSetter(target, true);
                        composer.updateRememberedValue(m$rememberedValue3);
                    }
                    ButtonKt.OutlinedButton((Function0) m$rememberedValue3, modifier6, enabled, null, null, null, null, null, null, TransferForm.listButtonContent(followed, composer, 0), composer, 805306422, 504);
                    // target's Boolean value is the menu's first argument, and a second
                    // TransferMenuSetter built with false is passed as its second.
                    final boolean checked = (Boolean) target.getValue();
                    Object m$rememberedValue4 = composer.rememberedValue();
                    if (m$rememberedValue4 == empty) {
                        m$rememberedValue4 = new TransferMenuSetter(target, false);
                        composer.updateRememberedValue(m$rememberedValue4);
                    }
                    Menus.dropdownMenu(checked, (Function0) m$rememberedValue4, null, 0L, null, null, null, 0L, 0.0f, TransferForm.listMenuItems(state, targetList, target, composer, 0), composer, 48, 508);
                    // Closes the inner column.
                    composer.endNode();
                    // The labelled blocks pick one of two replace groups: the hint group when some
                    // account's identity url differs from state.serverUrl, or the empty group when
                    // the list is empty or every url matches, and both paths reach the one
                    // endReplaceGroup after the block. For urls A and B with serverUrl A, B
                    // differs, and the hint is shown once because the loop stops at the first
                    // mismatch.
                    final List followed2 = state.accounts;
                    shownOtherServer:
                    {
                        checkLists:
                        {
                            // An empty list skips straight to the empty group; a non-empty list is
                            // scanned, and if no url differs it breaks out to the same empty
                            // group.
                            if (followed2 == null || !followed2.isEmpty()) {
                                final Iterator iterator = followed2.iterator();
                                while (iterator.hasNext()) {
                                    if (!Intrinsics.areEqual(((FollowedList) iterator.next()).identity.url, state.serverUrl)) {
                                        composer.startReplaceGroup(153507452);
                                        AlertDialogShell.text(StringResources.get(R.string.transfer_other_server, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).getBodySmall(), composer, 0, 0, 32766);
                                        break shownOtherServer;
                                    }
                                }
                                break checkLists;
                            }
                        }
                        composer.startReplaceGroup(463855974);
                    }
                    composer.endReplaceGroup();
                    // The busy text shows while isSwitchingAccount is true; the other branch opens
                    // an empty group with a different key.
                    if (success) {
                        composer.startReplaceGroup(153511784);
                        AlertDialogShell.text(StringResources.get(R.string.transfer_busy, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 65534);
                    } else {
                        composer.startReplaceGroup(463940294);
                    }
                    composer.endReplaceGroup();
                    // An account error, when present, is shown in the theme's error colour; a null
                    // error opens an empty group.
                    final AccountError error = state.accountError;
                    if (error == null) {
                        composer.startReplaceGroup(463980097);
                    } else {
                        composer.startReplaceGroup(463980098);
                        AlertDialogShell.text(TransferForm.errorText(error, composer), null, Colors.errorColor(MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable)), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 65530);
                    }
                    composer.endReplaceGroup();
                    // Closes the outer column opened at the start.
                    composer.endNode();
                } else {
                    // A skipped call keeps the earlier output of this group.
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
