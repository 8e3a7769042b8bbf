/*
 * Turns one stored string into a piece of a join screen, with the kind byte choosing which piece
 * when invoke is called with a Composer and a changed-flags Integer. Three kinds hand the string
 * to another composable right away; the rest first ask the composer whether to run and otherwise
 * skip their whole group. Layout kinds open a reusable UI node, write its measure policy, locals,
 * key hash and modifier through Updaters, emit their text children and close the node. Case 2
 * nests a fresh instance of kind 3, so the same string passes through a second branch.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import app.wocheneinkauf.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class JoinScreenContent implements Function2 {
    /**
     * Picks the branch of invoke; any byte other than 0 to 12, negatives included, runs the
     * default branch.
     */
    public final byte kind;
    /**
     * The only data the instance holds: each branch shows it as text, uses it as a format
     * argument, passes it to another composable or, in kind 10, tests it for null to pick a title.
     */
    public final String serverName;

    /**
     * The int argument is not kept, so this builds exactly the state of the two-argument
     * constructor.
     */
    public JoinScreenContent(String str, int i, byte b) {
        this.kind = b;
        this.serverName = str;
    }

    public JoinScreenContent(String str, byte b) {
        this.kind = b;
        this.serverName = str;
    }

    // Each kind renders a different part of the join screen from the same text.
    @Override // unnamed.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Kinds 1, 11, 12 and the default make one identical plain text call, and kinds 6 and 7
        // build one identical column, so editing any one of them changes only that kind.
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The incoming changed flags are unboxed and dropped. The callee always gets
                // updateChangedFlags(1) instead, and cases 5 and 9 do the same.
                TextLabel.show(this.serverName, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) obj;
                // The second argument arrives boxed and holds the caller's changed flags; only its
                // low two bits matter to the check below.
                int intValue = ((Integer) obj2).intValue();
                // shouldExecute gets the low changed bit and whether the low two bits differ from
                // 2. For example, 6 (binary 110) passes false as the second argument. When it
                // declines, skipToGroupEnd must run so the composer still moves past this group.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    AlertDialogShell.text(this.serverName, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 65534);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangements.spacedBy(16.0f), Alignment.Companion.getStart(), composer, 6);
                    // The composite key hash is a long, but the updater stores an Integer, so
                    // Long.hashCode folds it by XORing the high and low 32 bits; a key of
                    // 0x100000002 becomes 1 ^ 2 = 3.
                    int hashCode = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap currentCompositionLocalMap = composer.getCurrentCompositionLocalMap();
                    Modifier rememberLayoutModifier = IconResources.rememberLayoutModifier(composer, Modifier.Companion);
                    // startReusableNode opens a node that endNode closes at the end of this
                    // branch; the children emitted between them belong to the node, and leaving
                    // the branch early without endNode would leave the composer's groups
                    // unbalanced.
                    composer.startReusableNode();
                    // A newly inserted group creates the node, while an existing one is
                    // reused through useNode.
                    if (composer.getInserting()) {
                        composer.createNode(ComposeUiNode.Companion.getConstructor());
                    } else {
                        composer.useNode();
                    }
                    // Policy, locals and key hash are written before Updaters.end, and the
                    // modifier after it. Every layout case here keeps this order. The children
                    // emitted next stay inside the group until endNode().
                    Updaters.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, columnPolicy);
                    Updaters.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, currentCompositionLocalMap);
                    Updaters.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, Integer.valueOf(hashCode));
                    Updaters.end(composer);
                    Updaters.set(ComposeUiNode.Companion.getSetModifier(), composer, rememberLayoutModifier);
                    // The content given to Dividers.show is a new instance of kind 3 over the same
                    // string, so that branch draws the string inside the divider block.
                    Dividers.show(null, Runtimes.wrapLambda(1250112516, new JoinScreenContent(this.serverName, (byte) 3), composer), composer, 48);
                    // Column children appear in call order, so this text comes after the divider
                    // block.
                    String body = StringResources.get(R.string.code_body, composer);
                    TextStyle bodyStyle = composer.consume(TypographyKt.getLocalTypography()).getBodyMedium();
                    // The colour is TypographyTokens.accentColor of the current colour scheme and
                    // the style is bodyMedium of the current typography; both are read from
                    // composition locals through consume.
                    AlertDialogShell.text(body, null, TypographyTokens.accentColor(composer.consume(ColorSchemeKt.getLocalColorScheme())), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 32762);
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                // Case 2 wraps an instance of this kind and hands it to Dividers.show, so this
                // title-styled monospace text appears inside that block.
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    TextStyle titleStyle = composer.consume(TypographyKt.getLocalTypography()).getTitleLarge();
                    Modifier fullWidth = SizeModifiers.fillMaxWidth(Modifier.Companion, 1.0f);
                    ShapeCorner ti = new ShapeCorner(3);
                    AlertDialogShell.text(this.serverName, fullWidth, 0L, 0L, null, null, FontFamily.Companion.getMonospace(), 0L, null, ti, 0L, 0, false, 0, 0, titleStyle, composer, 48, 0, 32188);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // Same plain text as kind 1, except the style is bodyMedium from the current
                    // typography.
                    TextStyle bodyStyle = composer.consume(TypographyKt.getLocalTypography()).getBodyMedium();
                    AlertDialogShell.text(this.serverName, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 32766);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                UnitsHelper.show(this.serverName, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 6: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // Kinds 6 and 7 run the same body: a column padded by 12.0f holding a bold
                // join_server line formatted with the string, then the join_server_switch text in
                // bodySmall. Node creation and updater order follow kind 2.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    Modifier padded = ComposeHelpers.padding(Modifier.Companion, 12.0f);
                    // A top-arranged column with start alignment stacks the two lines from the top
                    // edge.
                    MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
                    int hashCode = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap currentCompositionLocalMap = composer.getCurrentCompositionLocalMap();
                    Modifier rememberLayoutModifier = IconResources.rememberLayoutModifier(composer, padded);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(ComposeUiNode.Companion.getConstructor());
                    } else {
                        composer.useNode();
                    }
                    Updaters.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, columnPolicy);
                    Updaters.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, currentCompositionLocalMap);
                    Updaters.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, Integer.valueOf(hashCode));
                    Updaters.end(composer);
                    Updaters.set(ComposeUiNode.Companion.getSetModifier(), composer, rememberLayoutModifier);
                    // The string is the single element of the format arguments, so join_server
                    // receives it as its only argument.
                    AlertDialogShell.text(StringResources.format(R.string.join_server, new Object[]{this.serverName}, composer), null, 0L, 0L, null, FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 196608, 0, 65502);
                    AlertDialogShell.text(StringResources.get(R.string.join_server_switch, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, composer.consume(TypographyKt.getLocalTypography()).getBodySmall(), composer, 0, 0, 32766);
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 7: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // Identical to kind 6 in every call and flag value; only the kind that reaches it
                // differs.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    Modifier padded = ComposeHelpers.padding(Modifier.Companion, 12.0f);
                    MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
                    int hashCode = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap currentCompositionLocalMap = composer.getCurrentCompositionLocalMap();
                    Modifier rememberLayoutModifier = IconResources.rememberLayoutModifier(composer, padded);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(ComposeUiNode.Companion.getConstructor());
                    } else {
                        composer.useNode();
                    }
                    Updaters.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, columnPolicy);
                    Updaters.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, currentCompositionLocalMap);
                    Updaters.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, Integer.valueOf(hashCode));
                    Updaters.end(composer);
                    Updaters.set(ComposeUiNode.Companion.getSetModifier(), composer, rememberLayoutModifier);
                    AlertDialogShell.text(StringResources.format(R.string.join_server, new Object[]{this.serverName}, composer), null, 0L, 0L, null, FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 196608, 0, 65502);
                    AlertDialogShell.text(StringResources.get(R.string.join_server_switch, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, composer.consume(TypographyKt.getLocalTypography()).getBodySmall(), composer, 0, 0, 32766);
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 8: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // A row padded by 16.0f: an icon at the start, then the string in bodyMedium.
                    Modifier padded = ComposeHelpers.padding(Modifier.Companion, 16.0f);
                    Alignment.Vertical rowAlignment = Alignment.Companion.getCenterVertically();
                    // Centring on the vertical middle lines the icon and the text up on one axis
                    // whatever their heights.
                    MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), rowAlignment, composer, 48);
                    int hashCode = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap currentCompositionLocalMap = composer.getCurrentCompositionLocalMap();
                    Modifier rememberLayoutModifier = IconResources.rememberLayoutModifier(composer, padded);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(ComposeUiNode.Companion.getConstructor());
                    } else {
                        composer.useNode();
                    }
                    Updaters.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, rowPolicy);
                    Updaters.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, currentCompositionLocalMap);
                    Updaters.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, Integer.valueOf(hashCode));
                    Updaters.end(composer);
                    Updaters.set(ComposeUiNode.Companion.getSetModifier(), composer, rememberLayoutModifier);
                    // Emitted first, the icon takes the row's start position and the text follows
                    // it.
                    IconButton.vectorIcon(Icons.defaultIcon(), null, null, 0L, composer, 48, 12);
                    TextStyle bodyStyle = composer.consume(TypographyKt.getLocalTypography()).getBodyMedium();
                    // The text is padded by 12.0f on the first edge and by 0 on the other three.
                    Modifier startPadded = ComposeHelpers.padEdges(Modifier.Companion, 12.0f, 0.0f, 0.0f, 0.0f, 14);
                    AlertDialogShell.text(this.serverName, startPadded, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, bodyStyle, composer, 48, 0, 32764);
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 9: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                Icons.show(this.serverName, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 10: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    String title;
                    // Separate replace groups with fixed keys keep the named and unnamed title
                    // paths apart, so when the string switches between null and non-null the
                    // composer replaces one group with the other instead of reusing its slots.
                    if (this.serverName != null) {
                        composer.startReplaceGroup(-1186097207);
                        // For a non-null string such as "Home", join_title_named is formatted with
                        // "Home" as its only argument; a null string falls to the plain
                        // join_title.
                        title = StringResources.format(R.string.join_title_named, new Object[]{this.serverName}, composer);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-1186005323);
                        title = StringResources.get(R.string.join_title, composer);
                        composer.endReplaceGroup();
                    }
                    // Either title goes through the same plain text call with no style override.
                    AlertDialogShell.text(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 65534);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 11: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    AlertDialogShell.text(this.serverName, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 65534);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 12: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    AlertDialogShell.text(this.serverName, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 65534);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    AlertDialogShell.text(this.serverName, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 65534);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
