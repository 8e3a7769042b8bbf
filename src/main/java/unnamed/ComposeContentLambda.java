/*
 * Three-argument function object that runs one of two composable or callback bodies, chosen by
 * caseIndex, with four captured values cast per case. Case 2 emits a grid tile: a clickable column
 * holding a centered box with a thumbnail and a corner icon button, then a text label. Every other
 * index handles a submitted edit: for the current server and account it saves only the fields that
 * changed and clears the state, otherwise it hands everything to an account switch. Both paths
 * return Unit.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import androidx.compose.material3.IconButtonColors;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.TextStyle;
import app.wocheneinkauf.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ComposeContentLambda implements Function3 {

    // Selects which of the bundled lambda bodies invoke() runs.
    public final byte caseIndex;
    /**
     * The captured values are untyped; invoke casts them to different types per case, so the
     * constructor arguments must match the chosen case.
     */
    public final Object capturedFirst;
    public final Object capturedFourth;
    public final Object capturedSecond;
    public final Object capturedThird;

    public ComposeContentLambda(Object first, Object second, Object third, Object fourth, byte caseIndex) {
        this.caseIndex = caseIndex;
        this.capturedFirst = first;
        this.capturedSecond = second;
        this.capturedThird = third;
        this.capturedFourth = fourth;
    }

    @Override
    public final Object invoke(Object target, Object composerArg, Object changed) {
        byte caseIndex = this.caseIndex;
        Unit unit = Unit.INSTANCE;
        Object capturedFourth = this.capturedFourth;
        Object capturedThird = this.capturedThird;
        Object capturedSecond = this.capturedSecond;
        Object capturedFirst = this.capturedFirst;
        // Only 2 has its own branch; any other value, including 0 and 1, runs the default body.
        switch (caseIndex) {
            case 2: {
                Function0 onRename = (Function0) capturedFirst;
                LibraryPhoto photo = (LibraryPhoto) capturedSecond;
                Function3 load = (Function3) capturedThird;
                Function0 onForget = (Function0) capturedFourth;
                // In this case the arguments are the grid item scope, the Composer, and packed
                // change flags as an Integer.
                LazyGridItemScope contextHolder = (LazyGridItemScope) target;
                Composer composer = (Composer) composerArg;
                int intValue = (Integer) changed;
                contextHolder.getClass();
                // Worked cases: changed 16 gives 16 & 17 = 16, so the first argument is false and
                // the group may be skipped; changed 17 or 0 gives a value other than 16, so it
                // runs.
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    // The localized rename title becomes the click label of the column, whose
                    // click runs onRename.
                    String title = StringResources.get(R.string.library_rename_title, composer);
                    Modifier modifier = Clickables.clickable(Modifier.Companion, false, title, null, onRename, 13);
                    MeasurePolicy holder = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
                    // The key hash and composition locals are read before the node starts, so they
                    // describe this position in the tree.
                    int hashCode = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap scope = composer.getCurrentCompositionLocalMap();
                    Modifier resolvedModifier = ComposedModifierKt.materializeModifier(composer, modifier);
                    // Starts the column node: a new node is created while inserting, otherwise the
                    // existing one is reused, then the measure policy, locals, key hash and
                    // modifier are applied in that order.
                    composer.startReusableNode();
                    boolean inserting = composer.getInserting();
                    Function0 factory = ComposeUiNode.Companion.getConstructor();
                    if (inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    // These four setters are fetched once and reused for the inner box below.
                    Function2 setRoot = ComposeUiNode.Companion.getSetMeasurePolicy();
                    Updaters.set(setRoot, composer, holder);
                    Function2 setMeasure = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                    Updaters.set(setMeasure, composer, scope);
                    Function2 setKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    Integer keyValue = hashCode;
                    Updaters.set(setKey, composer, keyValue);
                    Function2 setLabel = ComposeUiNode.Companion.getSetModifier();
                    Updaters.set(setLabel, composer, resolvedModifier);
                    // The inner box centers its content and does not pass minimum constraints
                    // down.
                    MeasurePolicy policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
                    int hashCode1 = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap scope1 = composer.getCurrentCompositionLocalMap();
                    Modifier resolvedModifier1 = ComposedModifierKt.materializeModifier(composer, Modifier.Companion);
                    // Opens the inner box as a child of the column, with the same create-or-reuse
                    // choice and the same factory.
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    Updaters.set(setRoot, composer, policy);
                    Updaters.set(setMeasure, composer, scope1);
                    Updaters.set(setKey, composer, hashCode1);
                    Updaters.set(setLabel, composer, resolvedModifier1);
                    // The thumbnail fills the box at aspect ratio 1, so the tile is square.
                    LibraryTile.thumbnail(photo.getName(), photo.getLabel(), load, ObjectEquality.aspectRatio(SizeModifiers.fillMaxSize(Modifier.Companion, 1.0f), 1.0f), composer, 3072);
                    // The button's container colour comes from the theme's surface colour passed
                    // through Colors.copy with 0.85.
                    long containerColor = Colors.copy(0.85f, Colors.surfaceColor(MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable)));
                    IconButtonColors resolvedColors = ShapeTokens.filledIconButtonColors(containerColor, composer, 0);
                    // The forget button sits at the box's top-start corner, padded by 4 and 36
                    // high.
                    Modifier sized = SizeModifiers.height(ComposeHelpers.padding(BoxScopeInstance.INSTANCE.align(Modifier.Companion, Alignment.Companion.getTopStart()), 4.0f), 36.0f);
                    IconButtonKt.FilledIconButton(onForget, sized, false, null, resolvedColors, null, LibraryTile.forgetIcon, composer, 1572864, 44);
                    // Closes the inner box, so the label below becomes the column's second child
                    // under the square image.
                    composer.endNode();
                    String titleText = photo.getLabel();
                    TextStyle labelStyle = MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).getBodyMedium();
                    AlertDialogShell.text(titleText, ModifierFactory.padding(Modifier.Companion, 10.0f, 8.0f), 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 2, 0, labelStyle, composer, 48, 3120, 22524);
                    // Closes the column opened for the tile.
                    composer.endNode();
                } else {
                    // When execution is not needed, the group's earlier output is kept as it is.
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                // Here the arguments are the entered text, an optional library flag, and the
                // chosen list.
                ScreenState state = (ScreenState) capturedFirst;
                ScreenViewModel viewModel = (ScreenViewModel) capturedSecond;
                EditDialog dialog = (EditDialog) capturedThird;
                MutableState mutableState = (MutableState) capturedFourth;
                String text = (String) target;
                Boolean flag = (Boolean) composerArg;
                FollowedList requestSpec = (FollowedList) changed;
                // getClass() makes a null text or list throw at once instead of failing later.
                text.getClass();
                requestSpec.getClass();
                ClassifierConfig config = requestSpec.identity;
                // A list whose url and code equal the state's server and account means an edit in
                // place; any mismatch routes to an account switch.
                if (Intrinsics.areEqual(config.url, state.serverUrl) && Intrinsics.areEqual(config.code, state.accountId)) {
                    Item item = dialog.item;
                    viewModel.getClass();
                    item.getClass();
                    PhotoRef photo = item.getPhoto();
                    // Example: item text "Milk" and input " Milk " trim to equal strings, so
                    // changedName stays null.
                    String trimmed = StringsKt.trim(text).toString();
                    String changedName;
                    if (!Intrinsics.areEqual(trimmed, item.text)) {
                        changedName = trimmed;
                    } else {
                        changedName = null;
                    }
                    Boolean changedFlag;
                    // The flag counts only when the item has a photo and it differs from the view
                    // model's current library membership; null means no choice was made.
                    if (flag != null) {
                        boolean booleanValue = flag;
                        if (photo != null && booleanValue != viewModel.isPhotoInLibrary(item)) {
                            changedFlag = flag;
                        } else {
                            changedFlag = null;
                        }
                    } else {
                        changedFlag = null;
                    }
                    // An empty trimmed name passes only when the item has a photo and the
                    // resulting flag (the given flag, or current membership when null) is false;
                    // e.g. "", photo present, flag false passes.
                    if ((changedName != null || changedFlag != null) && (trimmed.length() != 0 || (photo != null && (flag != null ? !flag.booleanValue() : !viewModel.isPhotoInLibrary(item))))) {
                        // A null name or flag in the action marks that field as unchanged.
                        SaveAction action = new SaveAction(item, changedName, changedFlag);
                        viewModel.runAction(EntryAction.EDIT, false, action);
                    }
                    // The state is reset to null whether or not a save ran.
                    mutableState.setValue(null);
                } else {
                    // The untrimmed text and the raw flag go to switchAccount; the callback holds
                    // mutableState so it can update it later.
                    viewModel.switchAccount(dialog.item, requestSpec, text, flag, null, new Callback(mutableState, (byte) 29));
                }
                return unit;
            }
        }
    }
}
