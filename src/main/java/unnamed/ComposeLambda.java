package unnamed;

/**
 * One lambda class serves two composables, selected by variant. Each constructor maps its
 * arguments onto the shared fields. subject holds the owner or the join mode, dependency the item
 * or onAction, handler the callback or error, and extra the third state or the text.
 */
public final class ComposeLambda implements Lambda2 {

    // 0: join button, 1: join form fields
    public final byte variant;
    public final Object subject;
    public final MutableStateValue firstState;
    public final Object dependency;
    public final MutableStateValue secondState;
    public final Object handler;
    public final Object extra;
    public final boolean firstFlag;
    public final boolean secondFlag;

    public ComposeLambda(ControlOwner owner, MutableStateValue firstState, Item item, MutableStateValue secondState, ControlCallback callback, MutableStateValue thirdState, boolean firstFlag, boolean secondFlag) {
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

    public ComposeLambda(JoinMode joinType, boolean firstFlag, MutableStateValue firstState, String text, boolean secondFlag, Lambda0 onAction, MutableStateValue secondState, AppError error) {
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
        byte variant = this.variant;
        UnitValue unit = UnitValue.INSTANCE;
        EmptyMarker empty = ComposerValues.EMPTY;
        Object handler = this.handler;
        Object dependency = this.dependency;
        boolean secondFlag = this.secondFlag;
        Object extra = this.extra;
        Object subject = this.subject;
        switch (variant) {
            case 0:
                {
                    ControlOwner owner = (ControlOwner) subject;
                    Item item = (Item) dependency;
                    ControlCallback callback = (ControlCallback) handler;
                    MutableStateValue thirdState = (MutableStateValue) extra;
                    UiComposer composer = (UiComposer) obj;
                    int changed = (Integer) obj2;
                    // When shouldRun returns false, the group is skipped and nothing below is
                    // rebuilt.
                    if (composer.shouldRun(changed & 1, (changed & 3) != 2)) {
                        boolean ownerChanged = composer.changed(owner);
                        MutableStateValue firstState = this.firstState;
                        boolean anyChanged = ownerChanged | composer.changed(firstState) | composer.changedInstance(item);
                        MutableStateValue secondState = this.secondState;
                        // Every input that JoinAction captures is checked here. Leaving one out
                        // would keep a click handler that holds stale values.
                        boolean invalid = anyChanged | composer.changed(secondState) | composer.changedInstance(callback) | composer.changed(thirdState);
                        Object remembered = composer.remembered();
                        // The handler is rebuilt when an input changed or when nothing has been
                        // remembered yet, which shows up as the EMPTY marker.
                        if (invalid || remembered == empty) {
                            JoinAction action = new JoinAction(owner, item, callback, firstState, secondState, thirdState, (byte) 0);
                            composer.remember(action);
                            remembered = action;
                        }
                        Lambda0 onClick = (Lambda0) remembered;
                        RestartableLambda content = LambdaFactory.remember(-1777406819, new JoinButtonLabel(secondFlag), composer);
                        UiBuilders.button(onClick, null, this.firstFlag, null, null, null, content, composer, 805306368, 506);
                    } else {
                        composer.skipGroup();
                    }
                    return unit;
                }
            default:
                {
                    // Used for variant 1 and for any value other than 0.
                    JoinMode mode = (JoinMode) subject;
                    String text = (String) extra;
                    Lambda0 onAction = (Lambda0) dependency;
                    AppError error = (AppError) handler;
                    UiComposer composer = (UiComposer) obj;
                    int changed = (Integer) obj2;
                    if (composer.shouldRun(changed & 1, (changed & 3) != 2)) {
                        ScrollState scrollState = Helpers.rememberScroll(composer);
                        EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
                        UiModifier scrolled = Helpers.scrollVertically(emptyModifier, scrollState);
                        LayoutPolicy policy = ColumnPolicies.create(new SpacedArrangement(16.0F, new SharedSupport((byte) 0)), AlignmentValues.START, composer, 6);
                        int keyHash = Long.hashCode(composer.keyHash);
                        LocalValues locals = composer.localValues();
                        UiModifier materialized = UiBuilders.materialize(composer, scrolled);
                        composer.startNode();
                        // A new layout node is created only while inserting. On recomposition the
                        // existing node is reused, and only its properties are set below.
                        if (composer.inserting) {
                            composer.createNode(NodeFactories.LAYOUT_NODE);
                        } else {
                            composer.reuseNode();
                        }
                        Updaters.set(SharedLambda.SET_MEASURE_POLICY, composer, policy);
                        Updaters.set(SharedLambda.SET_LOCAL_VALUES, composer, locals);
                        Integer boxedHash = keyHash;
                        Updaters.set(SharedLambda.SET_KEY_HASH, composer, boxedHash);
                        NodeUpdater.applyKey(composer);
                        Updaters.set(SharedLambda.SET_MODIFIER, composer, materialized);
                        StateValue firstState = this.firstState;
                        String value = (String) firstState.getValue();
                        JoinMode join = JoinMode.JOIN;
                        // The trailing icon and the JOIN-specific keyboard setting apply only in
                        // JOIN mode.
                        RestartableLambda trailingIcon = mode == join ? SharedValues.joinIcon : null;
                        boolean firstFlag = this.firstFlag;
                        // The first field is disabled while firstFlag is set. The second field is
                        // also disabled while secondFlag is set.
                        boolean enabled = !firstFlag;
                        KeyboardConfig keyboard = new KeyboardConfig(0, mode == join ? 5 : 1, 6, 115);
                        UiModifier firstWidth = SizeModifiers.fillMaxWidth(emptyModifier, 1.0F);
                        // The mode ordinal is part of the check, so switching mode replaces the
                        // updater.
                        boolean firstInvalid = composer.changed(firstState) | composer.changedInt(mode.ordinal());
                        Object onFirstChange = composer.remembered();
                        if (firstInvalid || onFirstChange == empty) {
                            onFirstChange = new ValueUpdater(mode, firstState, (byte) 21);
                            composer.remember(onFirstChange);
                        }
                        FieldBuilders.textField(value, (Lambda1) onFirstChange, firstWidth, enabled, null, LambdaFactory.remember(-484792738, new JoinModeLabel(mode, (byte) 1), composer), null, null,
                                trailingIcon, false, null, keyboard, null, true, 0, 0, null, null, composer, 1573248, 12582912, 8220592);
                        MutableStateValue secondState = this.secondState;
                        // A non-null text overrides the state's value for the second field.
                        String secondValue = text == null ? (String) secondState.getValue() : text;
                        boolean secondEnabled = !firstFlag && !secondFlag;
                        KeyboardConfig secondKeyboard = new KeyboardConfig(0, 5, 2, 113);
                        boolean actionChanged = composer.changed(onAction);
                        Object onDone = composer.remembered();
                        if (actionChanged || onDone == empty) {
                            onDone = new ActionRunner(onAction, (byte) 2);
                            composer.remember(onDone);
                        }
                        Lambda1 doneAction = (Lambda1) onDone;
                        KeyboardActionConfig keyboardActions = new KeyboardActionConfig(null, doneAction, 61);
                        UiModifier secondWidth = SizeModifiers.fillMaxWidth(emptyModifier, 1.0F);
                        boolean secondChanged = composer.changed(secondState);
                        Object onSecondChange = composer.remembered();
                        if (secondChanged || onSecondChange == empty) {
                            onSecondChange = new StateWriter(secondState, (byte) 9);
                            composer.remember(onSecondChange);
                        }
                        FieldBuilders.textField(secondValue, (Lambda1) onSecondChange, secondWidth, secondEnabled, null, SharedValues.secondLabel, null, null, LambdaFactory.remember(1717469282, new FlagIcon((byte) 1, secondFlag), composer),
                                false, null, secondKeyboard, keyboardActions, true, 0, 0, null, null, composer, 1573248, 12583296, 8155056);
                        // Each branch opens a group under its own key, so showing or hiding the
                        // progress bar changes group identity. Both branches are closed by the
                        // endGroup call that follows.
                        if (firstFlag) {
                            composer.startGroup(1344833780);
                            ProgressBars.linear(SizeModifiers.fillMaxWidth(emptyModifier, 1.0F), 0L, 0L, 0, 0.0F, composer, 6);
                        } else {
                            composer.startGroup(-1259779650);
                        }
                        composer.endGroup(false);
                        // The same pattern applies to the error text: two distinct group keys,
                        // with one endGroup after the branches.
                        if (error == null) {
                            composer.startGroup(-1259753735);
                        } else {
                            composer.startGroup(-1259753734);
                            TextViews.text(ErrorMessages.text(error, composer), null, ((Palette) composer.consume(PaletteLocals.CURRENT)).errorColor, 0L, null, null, null, 0L, null, null, 0L, 0,
                                    false, 0, 0, null, composer, 0, 0, 262138);
                        }
                        composer.endGroup(false);
                        // Closes the node opened by startNode. Groups and nodes must stay balanced
                        // on every path.
                        composer.endGroup(true);
                    } else {
                        composer.skipGroup();
                    }
                    return unit;
                }
        }
    }
}
