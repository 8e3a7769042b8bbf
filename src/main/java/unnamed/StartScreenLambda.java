package unnamed;

import app.wocheneinkauf.R;

import java.util.List;

/**
 * Composable body for the start screen, with three variants picked by kind. Each constructor fixes
 * kind together with the runtime types of state, context and extra, so the casts in renderContent
 * match only for the constructor that set that kind.
 */
public final class StartScreenLambda implements ThreeArgFunction {

    /**
     * 0 is the main start content, 1 is the followed-list items with header and footer actions,
     * and any other value (2 from the StateHolder constructor) is the box with the add button and
     * picker dialog.
     */
    public final byte kind;

    public final Object state;

    public final Object context;

    public final Supplier onPrimaryClick;

    public final Supplier onSecondaryClick;

    public final Object extra;

    /**
     * Kind 2: state is the picker-visibility holder, context the view model and extra the
     * selected-item holder. The parameter order differs from the other constructors, so check the
     * assignments when adding arguments.
     */
    public StartScreenLambda(
            Supplier onPrimaryClick,
            Supplier onSecondaryClick,
            StateHolder state,
            StateHolder extra,
            ServerViewModel context) {
        this.kind = 2;
        this.state = state;
        this.onPrimaryClick = onPrimaryClick;
        this.context = context;
        this.extra = extra;
        this.onSecondaryClick = onSecondaryClick;
    }

    @Override
    public final Object renderContent(Object p1, Object p2, Object p3) {

        // p1 is used only by kind 0. Kinds 1 and 2 read just the composer and flags.
        switch (kind) {
            case 0 -> {
                // For kind 0, context and extra hold the sync and zip click handlers, set by the
                // kind-0 constructor as Supplier.
                UiState data = (UiState) state;
                Supplier onSyncClick = (Supplier) context;
                Supplier onZipClick = (Supplier) extra;

                CardScope scope = (CardScope) p1;
                UiComposer composer = (UiComposer) p2;
                int flags = (Integer) p3;

                // When neither bit of 6 is set, the caller did not say whether the scope changed,
                // so it is checked here. 4 marks changed and 2 marks unchanged.
                if ((flags & 6) == 0) {
                    flags |= composer.changed(scope) ? 4 : 2;
                }

                // Masking with 0x13 keeps bits 1, 2 and 16. The second argument is false only for
                // exactly 18 (16 set, scope unchanged, bit 1 clear). For example, 18 & 0x13 = 18
                // gives false, and 20 & 0x13 = 16 gives true.
                if (composer.shouldExecute(flags & 1, (flags & 0x13) != 18)) {

                    /* ---- Content column ---- */
                    UiModifier contentCol =
                            Arrangements.verticalScroll(
                                    ScreenInsets.applyInsets(
                                            ComposeHelpers.withScope(SizeModifiers.fillMaxSize, scope),
                                            ScreenInsets.systemBars),
                                    Arrangements.rememberScrollState(composer));

                    BoxMeasure policy =
                            BoxPolicies.make(
                                    Alignments.topCenter,
                                    false);

                    // The key hash is read before the node starts and is set on the node below.
                    int hash = Long.hashCode(
                            composer.compositeKeyHash);

                    LocalsMap anchor =
                            composer.currentCompositionLocals();

                    UiModifier layolee =
                            IconResources
                                    .layoutNode(composer, contentCol);

                    // Every node follows the same steps: start, then create when inserting or
                    // reuse otherwise, then set policy, locals, key hash and modifier. Each start
                    // needs a matching endGroup(true), closed in reverse order.
                    composer.startReusableNode();

                    if (composer.inserting) {

                        composer.createNode(LayoutNodes.nodeFactory);
                    } else {

                        composer.useNode();
                    }

                    NodeUpdates.set(NodeSetters.measurePolicy, composer, policy);
                    NodeUpdates.set(NodeSetters.compositionLocals, composer, anchor);
                    Integer boxedHash = hash;
                    NodeUpdates.set(NodeSetters.keyHash, composer, boxedHash);
                    NodeUpdates.commitKeyHash(composer);
                    NodeUpdates.set(NodeSetters.modifier, composer, layolee);

                    /* ---- Header card ---- */
                    UiModifier headerGlassCard =
                            ComposeHelpers.padding(
                                    SizeModifiers.width(480f),
                                    24f);

                    // The header column uses 16 spacing and centres its children horizontally. The
                    // actions, status and footer below are all nested inside it.
                    ColumnMeasure policy_1 = CommonUtils.columnLayout(
                            new CornerShape(16f, new AlignmentLambda((byte) 0)),
                            Alignments.centerHorizontally,
                            composer,
                            54);

                    int hash_1 = Long.hashCode(
                            composer.compositeKeyHash);

                    LocalsMap anchor_1 = composer.currentCompositionLocals();

                    UiModifier headerColumn = IconResources.layoutNode(composer, headerGlassCard);

                    composer.startReusableNode();

                    if (composer.inserting) {

                        composer.createNode(LayoutNodes.nodeFactory);
                    } else {

                        composer.useNode();
                    }

                    NodeUpdates.set(NodeSetters.measurePolicy, composer, policy_1);
                    NodeUpdates.set(NodeSetters.compositionLocals, composer, anchor_1);
                    NodeUpdates.set(NodeSetters.keyHash, composer, hash_1);
                    NodeUpdates.commitKeyHash(composer);
                    NodeUpdates.set(NodeSetters.modifier, composer, headerColumn);

                    /* ---- Brand glyph ---- */
                    ComposeHelpers.emojiText(
                            "\uD83D\uDED2",
                            88,
                            composer,
                            54);

                    /* ---- Headline ---- */
                    String headline_1 = StringResources.stringResource(
                            R.string.app_name,
                            composer);

                    LocalKey typographyKey = ThemeKey.current;

                    TextLook headlineColor = ((ThemeStyles) composer.consume(typographyKey))
                            .primaryColor;

                    // The headline uses the theme's primary style with a bold weight and no
                    // explicit colour.
                    AlertDialogShell.show(
                            headline_1,
                            null,
                            0L,
                            0L,
                            null,
                            Palette.boldWeight,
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
                            1572864,
                            0,
                            131006);

                    /* ---- Subtitle ---- */
                    String subtitle = StringResources.stringResource(
                            R.string.start_subtitle,
                            composer);

                    TextLook subtitlePrim = ((ThemeStyles) composer.consume(typographyKey))
                            .secondaryColor;

                    LocalKey colorKey = TypographyTokens.current;

                    long subtitleColor = ((ColorTokens) composer.consume(colorKey))
                            .subtitleColor;

                    // Unlike the headline, the subtitle passes an explicit colour from the colour
                    // tokens.
                    AlertDialogShell.show(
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
                            0,
                            0,
                            130042);

                    /* ---- List-gone warning ---- */
                    boolean shows8h = data.showListGone;

                    boolean busy = data.isBusy;

                    // Each branch opens its own keyed group, even when empty, so shown and hidden
                    // states occupy distinct groups and the slots after this point keep their
                    // position.
                    if (shows8h) {

                        composer.startReplaceGroup(-52522008);

                        String warnText = StringResources.stringResource(
                                R.string.start_list_gone,
                                composer);

                        Dividers.divider(
                                warnText,
                                composer,
                                0);

                        composer.endGroup(false);
                    } else {
                        // This group is left empty on purpose. It only keeps the hidden case keyed
                        // separately from the shown case.
                        composer.startReplaceGroup(-52437440);
                        composer.endGroup(false);
                    }

                    Spacer.place(
                            composer,
                            SizeModifiers.height(
                                    EmptyModifier.instance,
                                    4f));

                    /* ---- Actions ---- */
                    boolean enabled = !busy;

                    ComposableContent actionContent =
                            ContentLambdas.primaryActionLabel;

                    // enabled is false while busy, so both action buttons are disabled during work
                    // and the progress bar shows instead. The primary button fills the width at 52
                    // high.
                    ComposeHelpers.primaryButton(
                            onPrimaryClick,
                            SizeModifiers.height(
                                    SizeModifiers.fillWidth(
                                            EmptyModifier.instance,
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
                            805306416,
                            504);

                    /* Separator row */
                    RowMeasure policy_2 =
                            RowHelper.rowLayout(
                                    Arrangements.rowArrangement,
                                    Alignments.centerVertically,
                                    composer,
                                    48);

                    int hash_2 = Long.hashCode(
                            composer.compositeKeyHash);

                    LocalsMap anchor_2 = composer.currentCompositionLocals();

                    UiModifier middleRow = IconResources.layoutNode(composer, EmptyModifier.instance);

                    composer.startReusableNode();

                    if (composer.inserting) {

                        composer.createNode(LayoutNodes.nodeFactory);
                    } else {

                        composer.useNode();
                    }

                    NodeUpdates.set(NodeSetters.measurePolicy, composer, policy_2);
                    NodeUpdates.set(NodeSetters.compositionLocals, composer, anchor_2);
                    NodeUpdates.set(NodeSetters.keyHash, composer, hash_2);
                    NodeUpdates.commitKeyHash(composer);
                    NodeUpdates.set(NodeSetters.modifier, composer, middleRow);

                    // Equal weights on both sides of the label split the leftover row width
                    // evenly, which centres the label between the two spacers.
                    Spacing.spacer(
                            new WeightModifier(1f, true),
                            0f,
                            0L,
                            composer,
                            0,
                            6);

                    String start_or_1 = StringResources.stringResource(
                            R.string.start_or,
                            composer);

                    TextLook or_textColor = ((ThemeStyles) composer.consume(typographyKey))
                            .textColor;

                    long or_subtitleColor = ((ColorTokens) composer.consume(colorKey))
                            .subtitleColor;

                    UiModifier or_modifier =
                            ComposeHelpers.paddingHorizontal(
                                    EmptyModifier.instance,
                                    12f,
                                    0f,
                                    2);

                    AlertDialogShell.show(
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
                            48,
                            0,
                            131064);

                    Spacing.spacer(
                            new WeightModifier(1f, true),
                            0f,
                            0L,
                            composer,
                            0,
                            6);

                    // This closes the separator row only. The header column and content box stay
                    // open.
                    composer.endGroup(true);

                    ComposableContent secondaryActionContent =
                            ContentLambdas.secondaryActionLabel;

                    // The secondary button mirrors the primary one in size and in the same enabled
                    // flag, so busy disables both together.
                    ComposeHelpers.outlinedButton(
                            onSecondaryClick,
                            SizeModifiers.height(
                                    SizeModifiers.fillWidth(
                                            EmptyModifier.instance,
                                            1f),
                                    52f),
                            enabled,
                            null,
                            null,
                            null,
                            null,
                            secondaryActionContent,
                            composer,
                            805306416,
                            504);

                    /* ---- Status region (progress + job banner) ---- */
                    if (busy) {

                        // The progress indicator appears only while busy, inside its own keyed
                        // group.
                        composer.startReplaceGroup(-51019779);

                        Progress.indicator(
                                SizeModifiers.fillWidth(
                                        EmptyModifier.instance,
                                        1f),
                                0L,
                                0L,
                                0,
                                0f,
                                composer,
                                6);

                        composer.endGroup(false);
                    } else {
                        composer.startReplaceGroup(-50924640);
                        composer.endGroup(false);
                    }

                    Job pendingJob = data.pendingJob;

                    // A null pendingJob gives an empty group. Otherwise the job description is
                    // shown with the caption colour and error style. The two keys differ, so the
                    // null and non-null cases never share a group.
                    if (pendingJob == null) {

                        composer.startReplaceGroup(-50880683);
                        composer.endGroup(false);
                    } else {

                        composer.startReplaceGroup(-50880682);

                        String jobStatus = ComposeHelpers
                                .describeJob(pendingJob, composer);

                        long jobCaptionColor = ((ColorTokens) composer.consume(colorKey))
                                .captionColor;

                        TextLook jobLabel = ((ThemeStyles) composer.consume(typographyKey))
                                .errorColor;

                        AlertDialogShell.show(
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
                                0,
                                0,
                                130042);

                        composer.endGroup(false);
                    }

                    /* ---- Footer ---- */
                    CornerShape footerShape =
                            new CornerShape(
                                    8f,
                                    new AlignmentLambda((byte) 0));

                    // The footer row spaces its two text buttons 8 apart and aligns them to the
                    // top.
                    RowMeasure policy_3 =
                            RowHelper.rowLayout(
                                    footerShape,
                                    Alignments.top,
                                    composer,
                                    6);

                    int hash_3 = Long.hashCode(
                            composer.compositeKeyHash);

                    LocalsMap anchor_3 = composer.currentCompositionLocals();

                    UiModifier footerRow = IconResources.layoutNode(composer, EmptyModifier.instance);

                    composer.startReusableNode();

                    if (composer.inserting) {

                        composer.createNode(LayoutNodes.nodeFactory);
                    } else {

                        composer.useNode();
                    }

                    NodeUpdates.set(NodeSetters.measurePolicy, composer, policy_3);
                    NodeUpdates.set(NodeSetters.compositionLocals, composer, anchor_3);
                    NodeUpdates.set(NodeSetters.keyHash, composer, hash_3);
                    NodeUpdates.commitKeyHash(composer);
                    NodeUpdates.set(NodeSetters.modifier, composer, footerRow);

                    ComposableContent footerOneTapContent =
                            ContentLambdas.firstFooterLabel;

                    ComposeHelpers.textButton(
                            onSyncClick,
                            null,
                            false,
                            null,
                            null,
                            null,
                            footerOneTapContent,
                            composer,
                            805306368,
                            510);

                    ComposableContent footerZipContent =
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
                            805306368,
                            510);

                    // This closes the footer row.
                    composer.endGroup(true);

                    // This closes the header column opened for the header card.
                    composer.endGroup(true);

                    // This closes the outer scrolling content box. The number of endGroup(true)
                    // calls here must equal the number of nodes still open.
                    composer.endGroup(true);
                } else {

                    // When skipping, nothing is emitted and the earlier output of this group stays
                    // in place.
                    composer.skipToGroupEnd();
                }

                return UnitValue.instance;
            }
            case 1 -> {
                // For kind 1, context is the selected-item holder and extra is the confirm block.
                // onPrimaryClick and onSecondaryClick drive the header and footer actions.
                UiState data = (UiState) state;
                StateHolder selected = (StateHolder) context;
                PlacementBlock confirm = (PlacementBlock) extra;

                UiComposer composer = (UiComposer) p2;
                int flags = (Integer) p3;

                // Masking with 0x11 keeps bits 1 and 16. The second argument is false only for
                // exactly 16. For example, 16 gives false, and 17 & 0x11 = 17 gives true.
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {

                    // A single group wraps the whole loop, so items are matched by their position
                    // in data.items.
                    composer.startReplaceGroup(1836453230);

                    // Every iteration makes the same sequence of changed and remember calls, so an
                    // item's stored values follow its index in the list.
                    for (FollowedList item : (List<FollowedList>) data.items) {
                        // An item is highlighted only when both its identity matches data.server
                        // and its name matches data.alias.
                        boolean same =
                                StringUtils.equalsSafe(
                                                item.entry.identity,
                                                data.server)
                                        && StringUtils
                                        .equalsSafe(
                                                item.entry.name,
                                                data.alias);

                        UiModifier itemWidth =
                                SizeModifiers.width(320f);

                        boolean highlightChanged =
                                composer.changed(same);

                        Object highlight =
                                composer
                                        .rememberedValue();

                        // The highlight block is rebuilt only when the match result changes or
                        // nothing has been stored yet. Otherwise the stored instance is reused.
                        if (highlightChanged
                                || highlight
                                == RememberSentinel.empty) {

                            highlight =
                                    new HighlightBlock(same);

                            composer
                                    .updateRememberedValue(
                                            highlight);
                        }

                        UiModifier modifier =
                                Decorations.box(
                                        itemWidth,
                                        false,
                                        (PlacementBlock) highlight);

                        ComposableContent leadingContent =
                                Lambdas.composableLambda(
                                        -2092076166,
                                        new ItemLambda(item, data, (byte) 16),
                                        composer);

                        // This uses | rather than || so all three changed calls run on every pass,
                        // keeping the sequence of calls identical between compositions.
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
                                == RememberSentinel.empty) {

                            // The click handler captures confirm, the item and the selected
                            // holder. It is rebuilt when any of them changes.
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

                        Surfaces.surface(
                                leadingContent,
                                (Supplier) trailingContentA,
                                modifier,
                                Lambdas.composableLambda(
                                        -555127747,
                                        new CheckedLambda(
                                                (byte) 2,
                                                same),
                                        composer),
                                false,
                                null,
                                null,
                                composer,
                                3078,
                                496);
                    }

                    // This closes the loop group before the spacer and the header and footer
                    // surfaces.
                    composer.endGroup(false);
                    Spacing.spacer(
                            null,
                            0f,
                            0L,
                            composer,
                            0,
                            7);

                    ComposableContent headerContent =
                            StringUtils.header;

                    // The header action is rebuilt when the selected holder or the primary
                    // callback changes. The footer action follows the same rule with the secondary
                    // callback.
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
                            == RememberSentinel.empty) {

                        headerActionA =
                                new ActionSupplier(
                                        onPrimaryClick,
                                        selected,
                                        (byte) 0);

                        composer
                                .updateRememberedValue(
                                        headerActionA);
                    }

                    Surfaces.surface(
                            headerContent,
                            (Supplier) headerActionA,
                            null,
                            StringUtils.bodyFn,
                            false,
                            null,
                            null,
                            composer,
                            3078,
                            500);

                    ComposableContent footerContent =
                            StringUtils.footerLambda;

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
                            == RememberSentinel.empty) {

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
                            (Supplier) footerChangedA,
                            null,
                            null,
                            false,
                            null,
                            null,
                            composer,
                            6,
                            508);
                } else {
                    composer.skipToGroupEnd();
                }
                return UnitValue.instance;
            }
            default -> {
                // For the default kind, state is the picker-visibility holder, context the view
                // model and extra the selected-item holder, as set by the first constructor.
                StateHolder showPicker = (StateHolder) state;
                ServerViewModel onClickBottom = (ServerViewModel) context;
                StateHolder selected = (StateHolder) extra;

                UiComposer composer = (UiComposer) p2;
                int flags = (Integer) p3;

                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {

                    // The outer box centres its content.
                    BoxMeasure toRecompose = BoxPolicies.make(
                            Alignments.center,
                            false);

                    int handler = Long.hashCode(
                            composer.compositeKeyHash);

                    LocalsMap previousAmount = composer.currentCompositionLocals();

                    UiModifier body = IconResources.layoutNode(composer, EmptyModifier.instance);

                    composer.startReusableNode();

                    if (composer.inserting) {

                        composer.createNode(LayoutNodes.nodeFactory);
                    } else {

                        composer.useNode();
                    }

                    NodeUpdates.set(NodeSetters.measurePolicy, composer, toRecompose);
                    NodeUpdates.set(NodeSetters.compositionLocals, composer, previousAmount);
                    Integer boxedHandler = handler;
                    NodeUpdates.set(NodeSetters.keyHash, composer, boxedHandler);
                    NodeUpdates.commitKeyHash(composer);
                    NodeUpdates.set(NodeSetters.modifier, composer, body);

                    boolean title = composer.changed(
                            showPicker);

                    Object buttonIcon = composer.rememberedValue();

                    // The add button's action is remembered per picker holder and rebuilt only
                    // when that holder changes.
                    if (title || buttonIcon == RememberSentinel.empty) {

                        buttonIcon = new MutableAction(showPicker, (byte) 3);

                        composer.updateRememberedValue(buttonIcon);
                    }

                    Supplier onDismissRequest = (Supplier) buttonIcon;

                    ScreenInsets.floatingButton(
                            1572864,
                            62,
                            Arrangements.addIcon,
                            onDismissRequest,
                            composer,
                            null,
                            null,
                            null,
                            false);

                    // The dialog's visibility is read from the holder on each pass, so the dialog
                    // follows the current value.
                    boolean pickerValue = (Boolean) showPicker.getValue();

                    boolean onDismissRequestA = composer.changed(
                            showPicker);

                    Object onDismissRequest_1 = composer.rememberedValue();

                    if (onDismissRequestA || onDismissRequest_1 == RememberSentinel.empty) {

                        onDismissRequest_1 = new MutableAction(showPicker, (byte) 4);

                        composer.updateRememberedValue(onDismissRequest_1);
                    }

                    // This uses | so every changed call runs each pass. The picker block depends
                    // on all five inputs, including onSecondaryClick, which is checked below.
                    boolean toRecompose_2 = composer.changed(showPicker)
                            | composer.changed(onPrimaryClick)
                            | composer.changedInstance(onClickBottom)
                            | composer.changed(selected);

                    boolean selectedCheckColor = toRecompose_2 | composer.changed(
                            onSecondaryClick);

                    Object nextBlank = composer.rememberedValue();

                    if (selectedCheckColor || nextBlank == RememberSentinel.empty) {

                        // The picker block captures both callbacks, both holders and the view
                        // model. A change to any one of them replaces the stored block.
                        PickerBlock pickerBlock = new PickerBlock(
                                onPrimaryClick,
                                onSecondaryClick,
                                showPicker,
                                selected,
                                onClickBottom);

                        composer.updateRememberedValue(pickerBlock);

                        nextBlank = pickerBlock;
                    }

                    ComposeHelpers.pickerDialog(
                            pickerValue,
                            (Supplier) onDismissRequest_1,
                            (PlacementBlock) nextBlank,
                            composer,
                            0);

                    // This closes the box node opened above. It is the only node in this branch.
                    composer.endGroup(true);
                } else {

                    composer.skipToGroupEnd();
                }

                return UnitValue.instance;
            }
        }
    }

    /**
     * Kind 0: context and extra are the sync and zip handlers used by the footer text buttons.
     */
    public StartScreenLambda(
            UiState state,
            Supplier onPrimaryClick,
            Supplier onSecondaryClick,
            Supplier context,
            Supplier extra) {
        this.kind = 0;
        this.state = state;
        this.onPrimaryClick = onPrimaryClick;
        this.onSecondaryClick = onSecondaryClick;
        this.context = context;
        this.extra = extra;
    }

    /**
     * Kind 1: context is the selected-item holder and extra the confirm block used by each item's
     * click handler.
     */
    public StartScreenLambda(
            UiState state,
            StateHolder context,
            Supplier onPrimaryClick,
            Supplier onSecondaryClick,
            PlacementBlock extra) {
        this.kind = 1;
        this.state = state;
        this.context = context;
        this.onPrimaryClick = onPrimaryClick;
        this.onSecondaryClick = onSecondaryClick;
        this.extra = extra;
    }
}
