/*
 * Renders three composable bodies, one per kind byte, each fixed by its own constructor. Kind 0
 * emits a scrolling box holding a header column with texts, an optional warning, two action
 * buttons split by an "or" row, a progress and error area, and a footer row of two text buttons.
 * Kind 1 turns each account in the screen state into a selectable surface and then adds a header
 * and a footer surface. Kind 2 emits a centered box with a floating button and a picker dialog
 * driven by a Boolean state. The loosely typed fields state, context and extra are cast
 * differently per kind, so each constructor only works with its own branch. Click handlers are
 * kept in the composer's remembered slots and rebuilt only when composer.changed reports a change
 * in the inputs they capture.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.TextStyle;
import app.wocheneinkauf.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import java.util.List;
import java.util.Objects;

public final class StartScreenLambda implements Function3 {

    /**
     * Chooses the branch in invoke: 0 and 1 match their cases and 2 falls to the default branch.
     * It also decides how state, context and extra are cast there.
     */
    public final byte kind;

    /**
     * A ScreenState for kinds 0 and 1, a MutableState read as a Boolean picker flag for kind 2.
     */
    public final Object state;

    /**
     * The first footer click handler (Function0) for kind 0, the selected-item MutableState for
     * kind 1, the ScreenViewModel for kind 2.
     */
    public final Object context;

    /**
     * Every kind uses this handler: the primary button in kind 0, the header surface in kind 1,
     * the PickerBlock in kind 2.
     */
    public final Function0 onPrimaryClick;

    /**
     * The outlined button in kind 0, the footer surface in kind 1, the PickerBlock in kind 2.
     */
    public final Function0 onSecondaryClick;

    /**
     * The second footer click handler for kind 0, the confirm Function1 for kind 1, the selected
     * MutableState for kind 2.
     */
    public final Object extra;

    /**
     * Builds the kind 2 body. The parameter order differs from the field order: the selected state
     * stored in extra comes before the view model stored in context.
     */
    public StartScreenLambda(
            Function0 onPrimaryClick,
            Function0 onSecondaryClick,
            MutableState state,
            MutableState extra,
            ScreenViewModel context) {
        this.kind = 2;
        this.state = state;
        this.onPrimaryClick = onPrimaryClick;
        this.context = context;
        this.extra = extra;
        this.onSecondaryClick = onSecondaryClick;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {

        switch (kind) {
            case 0 -> {
                ScreenState data = (ScreenState) state;
                Function0 onSyncClick = (Function0) context;
                Function0 onZipClick = (Function0) extra;

                PaddingValues scope = (PaddingValues) p1;
                Composer composer = (Composer) p2;
                int flags = (Integer) p3;

                // Bits 1 and 2 describe the scope; if the caller set neither, the composer is
                // asked and the result is 4 for changed or 2 for unchanged.
                if ((flags & 6) == 0) {
                    flags |= composer.changed(scope) ? 4 : 2;
                }

                // The body runs unless flags masked by 0x13 equal 18, with bit 0 passed as a force
                // flag. Example: the caller sends 16 and the scope is unchanged, giving 18, so the
                // group may be skipped; with a changed scope it gives 20, masked to 16, so it
                // runs.
                if (composer.shouldExecute((flags & 0x13) != 18, flags & 1)) {

                    /* ---- Content column ---- */
                    Modifier contentCol =
                            Arrangements.verticalScroll(
                                    ScreenInsets.applyInsets(
                                            ComposeHelpers.withScope(SizeModifiers.getFillMaxSize(), scope),
                                            ScreenInsets.getSystemBars()),
                                    Arrangements.rememberScrollState(composer));

                    // The outer box has the modifier built just above, which fills the size, is
                    // combined with the padding scope and the system-bar insets, and scrolls
                    // vertically with a remembered scroll state. Its children align top-center.
                    MeasurePolicy policy =
                            BoxKt.maybeCachedBoxMeasurePolicy(
                                    Alignments.getTopCenter(),
                                    false);

                    // Long.hashCode folds the 64-bit composite key into an int by XOR of its
                    // halves. The key, the current composition locals and the materialized
                    // modifier are all captured before the node is opened.
                    int hash = Long.hashCode(
                            composer.getCompositeKeyHashCode());

                    CompositionLocalMap locals =
                            composer.getCurrentCompositionLocalMap();

                    Modifier contentBox =
                            ComposedModifierKt
                                    .materializeModifier(composer, contentCol);

                    // Opens a node group. While inserting (the first composition) a new layout
                    // node is built; otherwise the existing one is reused. Every startReusableNode
                    // here needs a matching endNode later.
                    composer.startReusableNode();

                    if (composer.getInserting()) {

                        composer.createNode(ComposeUiNode.Companion.getConstructor());
                    } else {

                        composer.useNode();
                    }

                    // The four setters run right after the node is created or reused and before
                    // any child is emitted, so the children composed next attach under this node.
                    NodeUpdates.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, policy);
                    NodeUpdates.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, locals);
                    Integer boxedHash = hash;
                    NodeUpdates.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, boxedHash);
                    NodeUpdates.set(ComposeUiNode.Companion.getSetModifier(), composer, contentBox);

                    /* ---- Header card ---- */
                    Modifier headerCard =
                            ComposeHelpers.padding(
                                    SizeModifiers.width(480f),
                                    24f);

                    // The header column is 480 wide with 24 padding, centers its children
                    // horizontally and spaces them 16 apart. It is opened the same way as the
                    // outer box and nested inside it.
                    MeasurePolicy policy_1 = ColumnKt.columnMeasurePolicy(
                            Arrangements.spacedBy(16f),
                            Alignments.getCenterHorizontally(),
                            composer,
                            54);

                    int hash_1 = Long.hashCode(
                            composer.getCompositeKeyHashCode());

                    CompositionLocalMap locals_1 = composer.getCurrentCompositionLocalMap();

                    Modifier headerColumn = ComposedModifierKt.materializeModifier(composer, headerCard);

                    composer.startReusableNode();

                    if (composer.getInserting()) {

                        composer.createNode(ComposeUiNode.Companion.getConstructor());
                    } else {

                        composer.useNode();
                    }

                    NodeUpdates.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, policy_1);
                    NodeUpdates.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, locals_1);
                    NodeUpdates.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, hash_1);
                    NodeUpdates.set(ComposeUiNode.Companion.getSetModifier(), composer, headerColumn);

                    /* ---- Brand glyph ---- */
                    ComposeHelpers.emojiText(
                            "\uD83D\uDED2",
                            88,
                            composer,
                            54);

                    /* ---- Headline ---- */
                    String headline_1 = StringResources.get(
                            R.string.app_name,
                            composer);

                    // The typography local is read into typographyKey once and reused for every
                    // text style in this branch; the headline takes headlineMedium plus Palette's
                    // bold weight.
                    CompositionLocal typographyKey = TypographyKt.getLocalTypography();

                    TextStyle headlineColor = ((Typography) composer.consume(typographyKey))
                            .getHeadlineMedium();

                    AlertDialogShell.text(
                            headline_1,
                            null,
                            0L,
                            0L,
                            null,
                            Palette.getBoldWeight(),
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            headlineColor,
                            composer,
                            196608, 0, 32734);

                    /* ---- Subtitle ---- */
                    String subtitle = StringResources.get(
                            R.string.start_subtitle,
                            composer);

                    // The subtitle uses bodyLarge and a color that ColorTokens.subtitleColor
                    // derives from the current color scheme. colorKey is reused for the "or" label
                    // and the error caption.
                    TextStyle subtitlePrim = ((Typography) composer.consume(typographyKey))
                            .getBodyLarge();

                    CompositionLocal colorKey = ColorSchemeKt.getLocalColorScheme();

                    long subtitleColor = ColorTokens.subtitleColor(
                            (ColorScheme) composer.consume(colorKey));

                    AlertDialogShell.text(
                            subtitle,
                            null,
                            subtitleColor,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            new ShapeCorner(3),
                            0L,
                            0,
                            false,
                            0,
                            0,
                            subtitlePrim,
                            composer,
                            0, 0, 32250);

                    /* ---- List-gone warning ---- */
                    boolean shows8h = data.isSignedOut;

                    // isSignedOut gates only the warning. busy both drives the enabled flag of the
                    // two action buttons and shows the progress indicator further down.
                    boolean busy = data.isSubmitting;

                    // Both branches open a replace group with its own key, even when it is empty.
                    // The group structure therefore stays stable, and flipping isSignedOut
                    // replaces only this slot rather than shifting the groups after it.
                    if (shows8h) {

                        composer.startReplaceGroup(-52522008);

                        String warnText = StringResources.get(
                                R.string.start_list_gone,
                                composer);

                        Dividers.divider(
                                warnText,
                                composer,
                                0);

                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-52437440);
                        composer.endReplaceGroup();
                    }

                    // The 4-high spacer is itself a column child. The gap from the subtitle or
                    // warning down to the primary button is therefore 16 + 4 + 16 = 36.
                    Spacer.place(
                            composer,
                            SizeModifiers.height(
                                    Modifier.Companion,
                                    4f));

                    /* ---- Actions ---- */
                    boolean enabled = !busy;

                    // enabled, the negation of busy, is passed to both the primary and the
                    // outlined button. Both labels come from shared lambdas in ContentLambdas
                    // rather than being built here.
                    Function3 actionContent =
                            ContentLambdas.primaryActionLabel;

                    // Full width and 52 high. The outlined button below uses the same size so the
                    // two line up.
                    ComposeHelpers.primaryButton(
                            onPrimaryClick,
                            SizeModifiers.height(
                                    SizeModifiers.fillMaxWidth(
                                            Modifier.Companion,
                                            1f),
                                    52f),
                            enabled,
                            null,
                            null,
                            null,
                            null,
                            null,
                            actionContent,
                            composer,
                            100663344,
                            248);

                    /* Separator row */
                    MeasurePolicy policy_2 =
                            RowKt.rowMeasurePolicy(
                                    Arrangements.getRowArrangement(),
                                    Alignments.getCenterVertically(),
                                    composer,
                                    48);

                    // The separator row holds a weight-1 spacer, the "or" label and another
                    // weight-1 spacer. The two weighted children split the leftover width equally,
                    // which keeps the label centered, and the row aligns them vertically centered.
                    int hash_2 = Long.hashCode(
                            composer.getCompositeKeyHashCode());

                    CompositionLocalMap locals_2 = composer.getCurrentCompositionLocalMap();

                    Modifier middleRow = ComposedModifierKt.materializeModifier(composer, Modifier.Companion);

                    composer.startReusableNode();

                    if (composer.getInserting()) {

                        composer.createNode(ComposeUiNode.Companion.getConstructor());
                    } else {

                        composer.useNode();
                    }

                    NodeUpdates.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, policy_2);
                    NodeUpdates.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, locals_2);
                    NodeUpdates.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, hash_2);
                    NodeUpdates.set(ComposeUiNode.Companion.getSetModifier(), composer, middleRow);

                    // weight(1f, true) makes this spacer fill its share of the row.
                    Spacing.spacer(
                            RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1f, true),
                            0f,
                            0L,
                            composer,
                            0,
                            6);

                    String start_or_1 = StringResources.get(
                            R.string.start_or,
                            composer);

                    TextStyle or_textColor = ((Typography) composer.consume(typographyKey))
                            .getLabelLarge();

                    long or_subtitleColor = ColorTokens.subtitleColor(
                            (ColorScheme) composer.consume(colorKey));

                    // A horizontal padding of 12 keeps the label off the flanking spacers.
                    Modifier or_modifier =
                            ComposeHelpers.paddingHorizontal(
                                    Modifier.Companion,
                                    12f,
                                    0f,
                                    2);

                    // The label uses labelLarge and the same subtitle color as the subtitle text.
                    AlertDialogShell.text(
                            start_or_1,
                            or_modifier,
                            or_subtitleColor,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            or_textColor,
                            composer,
                            48, 0, 32760);

                    Spacing.spacer(
                            RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1f, true),
                            0f,
                            0L,
                            composer,
                            0,
                            6);

                    // Closes the separator row, so the outlined button below is again a child of
                    // the header column.
                    composer.endNode();

                    Function3 secondaryActionContent =
                            ContentLambdas.secondaryActionLabel;

                    // Mirrors the primary button in size and enabled state but calls
                    // onSecondaryClick.
                    ComposeHelpers.outlinedButton(
                            onSecondaryClick,
                            SizeModifiers.height(
                                    SizeModifiers.fillMaxWidth(
                                            Modifier.Companion,
                                            1f),
                                    52f),
                            enabled,
                            null,
                            null,
                            null,
                            null,
                            secondaryActionContent,
                            composer,
                            12582960,
                            120);

                    /* ---- Status region (progress + job banner) ---- */
                    if (busy) {

                        // A full-width progress indicator appears only while busy. Like the
                        // warning, each side of the branch has its own group key.
                        composer.startReplaceGroup(-51019779);

                        Progress.indicator(
                                SizeModifiers.fillMaxWidth(
                                        Modifier.Companion,
                                        1f),
                                0L,
                                0L,
                                0,
                                0f,
                                composer,
                                6);

                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-50924640);
                        composer.endReplaceGroup();
                    }

                    // A non-null dialogError shows the text from describeError, in the caption
                    // color with bodyMedium. The empty null branch uses a key one lower, so the
                    // two branches never reuse each other's slot.
                    AppError pendingJob = data.dialogError;

                    if (pendingJob == null) {

                        composer.startReplaceGroup(-50880683);
                        composer.endReplaceGroup();
                    } else {

                        composer.startReplaceGroup(-50880682);

                        String jobStatus = AppErrorsKt.describeError(pendingJob);

                        long jobCaptionColor = ColorTokens.captionColor(
                                (ColorScheme) composer.consume(colorKey));

                        TextStyle jobLabel = ((Typography) composer.consume(typographyKey))
                                .getBodyMedium();

                        AlertDialogShell.text(
                                jobStatus,
                                null,
                                jobCaptionColor,
                                0L,
                                null,
                                null,
                                null,
                                0L,
                                null,
                                new ShapeCorner(3),
                                0L,
                                0,
                                false,
                                0,
                                0,
                                jobLabel,
                                composer,
                                0, 0, 32250);

                        composer.endReplaceGroup();
                    }

                    /* ---- Footer ---- */
                    Arrangement.HorizontalOrVertical footerShape =
                            Arrangements.spacedBy(
                                    8f);

                    // The footer row spaces its two text buttons 8 apart, aligns them to the top
                    // and is nested in the header column.
                    MeasurePolicy policy_3 =
                            RowKt.rowMeasurePolicy(
                                    footerShape,
                                    Alignments.getTop(),
                                    composer,
                                    6);

                    int hash_3 = Long.hashCode(
                            composer.getCompositeKeyHashCode());

                    CompositionLocalMap locals_3 = composer.getCurrentCompositionLocalMap();

                    Modifier footerRow = ComposedModifierKt.materializeModifier(composer, Modifier.Companion);

                    composer.startReusableNode();

                    if (composer.getInserting()) {

                        composer.createNode(ComposeUiNode.Companion.getConstructor());
                    } else {

                        composer.useNode();
                    }

                    NodeUpdates.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, policy_3);
                    NodeUpdates.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, locals_3);
                    NodeUpdates.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, hash_3);
                    NodeUpdates.set(ComposeUiNode.Companion.getSetModifier(), composer, footerRow);

                    Function3 footerOneTapContent =
                            ContentLambdas.firstFooterLabel;

                    // onSyncClick and onZipClick are the context and extra arguments of the kind 0
                    // constructor, in that order.
                    ComposeHelpers.textButton(
                            onSyncClick,
                            null,
                            false,
                            null,
                            null,
                            null,
                            footerOneTapContent,
                            composer,
                            1572864,
                            62);

                    Function3 footerZipContent =
                            ContentLambdas.secondFooterLabel;

                    ComposeHelpers.textButton(
                            onZipClick,
                            null,
                            false,
                            null,
                            null,
                            null,
                            footerZipContent,
                            composer,
                            1572864,
                            62);

                    // These three endNode calls close, in order, the footer row, the header column
                    // and the outer box. Dropping or moving one would leave the node stack opened
                    // by startReusableNode unbalanced.
                    composer.endNode();

                    composer.endNode();

                    composer.endNode();
                } else {

                    // When the flags allow skipping, the previous output of the whole group is
                    // kept unchanged.
                    composer.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            }
            case 1 -> {
                // Kind 1 reads the selected state from context and the confirm callback from
                // extra; p1 is not cast.
                ScreenState data = (ScreenState) state;
                MutableState selected = (MutableState) context;
                Function1 confirm = (Function1) extra;

                Composer composer = (Composer) p2;
                int flags = (Integer) p3;

                // 0x11 keeps bit 0 and bit 4, and only 16 (bit 4 without the force bit) lets the
                // group skip. Example: 16 may skip, while 17 or 0 always runs.
                if (composer.shouldExecute((flags & 0x11) != 16, flags & 1)) {

                    // The whole account loop sits in one replace group, so a change in the number
                    // of accounts restructures only this group.
                    composer.startReplaceGroup(1836453230);

                    for (FollowedList item : data.accounts) {
                        // An account counts as current only when its identity url equals serverUrl
                        // and its code equals accountId. Objects.equals treats two nulls as equal,
                        // and a matching url with a different code gives false.
                        boolean same =
                                Objects.equals(
                                                item.identity.url,
                                                data.serverUrl)
                                        && Objects
                                        .equals(
                                                item.identity.code,
                                                data.accountId);

                        Modifier itemWidth =
                                SizeModifiers.width(320f);

                        // Each changed and rememberedValue call takes the next slot in order. For
                        // every item the HighlightBlock is therefore rebuilt only on first
                        // composition or when same flips.
                        boolean highlightChanged =
                                composer.changed(same);

                        Object highlight =
                                composer
                                        .rememberedValue();

                        if (highlightChanged
                                || highlight
                                == Composer.Companion.getEmpty()) {

                            highlight =
                                    new HighlightBlock(same);

                            composer
                                    .updateRememberedValue(
                                            highlight);
                        }

                        // The 320-wide box receives the remembered highlight block as its
                        // Function1.
                        Modifier modifier =
                                Decorations.box(
                                        itemWidth,
                                        false,
                                        (Function1) highlight);

                        // A remembered composable lambda with a fixed key and an ItemLambda over
                        // the item and the screen state supplies the leading content.
                        Function2 leadingContent =
                                ComposableLambdaKt.rememberComposableLambda(
                                        -2092076166,
                                        true,
                                        new ItemLambda(item, data, (byte) 16),
                                        composer,
                                        54);

                        // The click handler is rebuilt when selected, confirm or the item instance
                        // changes. The non-short-circuit | runs every changed call each pass,
                        // which keeps the remembered slot sequence the same.
                        boolean trailingContent =
                                composer.changed(
                                                selected)
                                        | composer.changed(
                                                confirm)
                                        | composer.changedInstance(item);

                        Object trailingContentA =
                                composer
                                        .rememberedValue();

                        if (trailingContent
                                || trailingContentA
                                == Composer.Companion.getEmpty()) {

                            trailingContentA =
                                    new ItemClick(
                                            confirm,
                                            item,
                                            selected,
                                            (byte) 7);

                            composer
                                    .updateRememberedValue(
                                            trailingContentA);
                        }

                        // Each account becomes a surface with the leading content, the click
                        // handler, the highlighted modifier, and a trailing CheckedLambda that
                        // carries same.
                        Surfaces.surface(
                                leadingContent,
                                (Function0) trailingContentA,
                                modifier,
                                (Function2) ComposableLambdaKt.rememberComposableLambda(
                                        -555127747,
                                        true,
                                        new CheckedLambda(
                                                (byte) 2,
                                                same),
                                        composer,
                                        54),
                                false,
                                null,
                                null,
                                composer,
                                3078,
                                112);
                    }

                    composer.endReplaceGroup();
                    // A spacer with no modifier separates the account list from the header and
                    // footer surfaces.
                    Spacing.spacer(
                            null,
                            0f,
                            0L,
                            composer,
                            0,
                            7);

                    Function2 headerContent =
                            StringUtils.getHeader();

                    // The header handler pairs onPrimaryClick with selected in an ActionSupplier
                    // of kind 0. The footer below builds kind 1 with onSecondaryClick, keyed the
                    // same way.
                    boolean headerAction =
                            composer.changed(
                                            selected)
                                    | composer.changed(
                                    onPrimaryClick);

                    Object headerActionA =
                            composer
                                    .rememberedValue();

                    if (headerAction
                            || headerActionA
                            == Composer.Companion.getEmpty()) {

                        headerActionA =
                                new ActionSupplier(
                                        onPrimaryClick,
                                        selected,
                                        (byte) 0);

                        composer
                                .updateRememberedValue(
                                        headerActionA);
                    }

                    // Only this surface gets a body lambda, from StringUtils.getBodyFn.
                    Surfaces.surface(
                            headerContent,
                            (Function0) headerActionA,
                            null,
                            StringUtils.getBodyFn(),
                            false,
                            null,
                            null,
                            composer,
                            3078,
                            116);

                    Function2 footerContent =
                            StringUtils.getFooterLambda();

                    boolean footerChanged =
                            composer
                                    .changed(
                                            selected)
                                    | composer
                                    .changed(
                                            onSecondaryClick);

                    Object footerChangedA =
                            composer
                                    .rememberedValue();

                    if (footerChanged
                            || footerChangedA
                            == Composer.Companion.getEmpty()) {

                        footerChangedA =
                                new ActionSupplier(
                                        onSecondaryClick,
                                        selected,
                                        (byte) 1);

                        composer
                                .updateRememberedValue(
                                        footerChangedA);
                    }

                    Surfaces.surface(
                            footerContent,
                            (Function0) footerChangedA,
                            null,
                            null,
                            false,
                            null,
                            null,
                            composer,
                            6,
                            124);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default -> {
                // Kind 2 reads the picker flag state from state, the view model from context and
                // the selected state from extra.
                MutableState showPicker = (MutableState) state;
                ScreenViewModel onClickBottom = (ScreenViewModel) context;
                MutableState selected = (MutableState) extra;

                Composer composer = (Composer) p2;
                int flags = (Integer) p3;

                if (composer.shouldExecute((flags & 0x11) != 16, flags & 1)) {

                    // A box centered on its content holds the floating button and the picker
                    // dialog. It is closed by the endNode at the end of this branch.
                    MeasurePolicy policy = BoxKt.maybeCachedBoxMeasurePolicy(
                            Alignments.getCenter(),
                            false);

                    int handler = Long.hashCode(
                            composer.getCompositeKeyHashCode());

                    CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();

                    Modifier body = ComposedModifierKt.materializeModifier(composer, Modifier.Companion);

                    composer.startReusableNode();

                    if (composer.getInserting()) {

                        composer.createNode(ComposeUiNode.Companion.getConstructor());
                    } else {

                        composer.useNode();
                    }

                    NodeUpdates.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, policy);
                    NodeUpdates.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, locals);
                    Integer boxedHandler = handler;
                    NodeUpdates.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, boxedHandler);
                    NodeUpdates.set(ComposeUiNode.Companion.getSetModifier(), composer, body);

                    // The floating button's handler is a MutableAction of kind 3 over showPicker,
                    // rebuilt only when the showPicker state object itself changes.
                    boolean title = composer.changed(
                            showPicker);

                    Object buttonIcon = composer.rememberedValue();

                    if (title || buttonIcon == Composer.Companion.getEmpty()) {

                        buttonIcon = new MutableAction(showPicker, (byte) 3);

                        composer.updateRememberedValue(buttonIcon);
                    }

                    Function0 onDismissRequest = (Function0) buttonIcon;

                    ScreenInsets.floatingButton(
                            onDismissRequest,
                            null,
                            false,
                            null,
                            null,
                            Arrangements.getAddIcon(),
                            composer,
                            196608,
                            30);

                    // Reading the state value here subscribes this scope to showPicker, so
                    // toggling it recomposes the box and hands the new flag to the dialog.
                    boolean pickerValue = (Boolean) showPicker.getValue();

                    boolean onDismissRequestA = composer.changed(
                            showPicker);

                    Object onDismissRequest_1 = composer.rememberedValue();

                    if (onDismissRequestA || onDismissRequest_1 == Composer.Companion.getEmpty()) {

                        // The dismiss handler is kind 4 over the same state object.
                        onDismissRequest_1 = new MutableAction(showPicker, (byte) 4);

                        composer.updateRememberedValue(onDismissRequest_1);
                    }

                    // The PickerBlock captures five inputs. Every changed call runs through | so
                    // the slot order never varies, and any single change rebuilds the block.
                    boolean toRecompose_2 = composer.changed(showPicker)
                            | composer.changed(onPrimaryClick)
                            | composer.changedInstance(onClickBottom)
                            | composer.changed(selected);

                    boolean selectedCheckColor = toRecompose_2 | composer.changed(
                            onSecondaryClick);

                    Object nextBlank = composer.rememberedValue();

                    if (selectedCheckColor || nextBlank == Composer.Companion.getEmpty()) {

                        PickerBlock pickerBlock = new PickerBlock(
                                onPrimaryClick,
                                onSecondaryClick,
                                showPicker,
                                selected,
                                onClickBottom);

                        composer.updateRememberedValue(pickerBlock);

                        nextBlank = pickerBlock;
                    }

                    // The dialog gets the current flag, the dismiss action, and the PickerBlock as
                    // its Function1.
                    ComposeHelpers.pickerDialog(
                            pickerValue,
                            (Function0) onDismissRequest_1,
                            (Function1) nextBlank,
                            composer,
                            0);

                    composer.endNode();
                } else {

                    composer.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Builds the kind 0 body. context and extra become the first and second footer button
     * handlers.
     */
    public StartScreenLambda(
            ScreenState state,
            Function0 onPrimaryClick,
            Function0 onSecondaryClick,
            Function0 context,
            Function0 extra) {
        this.kind = 0;
        this.state = state;
        this.onPrimaryClick = onPrimaryClick;
        this.onSecondaryClick = onSecondaryClick;
        this.context = context;
        this.extra = extra;
    }

    /**
     * Builds the kind 1 body. context is the selection state shared by every item and action
     * handler, and extra is the confirm callback each item's ItemClick receives.
     */
    public StartScreenLambda(
            ScreenState state,
            MutableState context,
            Function0 onPrimaryClick,
            Function0 onSecondaryClick,
            Function1 extra) {
        this.kind = 1;
        this.state = state;
        this.context = context;
        this.onPrimaryClick = onPrimaryClick;
        this.onSecondaryClick = onSecondaryClick;
        this.extra = extra;
    }
}
