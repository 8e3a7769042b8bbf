package unnamed;

import app.wocheneinkauf.R;

/**
 * Renders one piece of the join screen, chosen by kind. Every case returns
 * CoroutineState.INSTANCE. Any kind without its own case falls to default, which draws serverName
 * as plain text, the same as cases 1, 11 and 12.
 */
public final class JoinScreenContent implements Function2 {
    public final byte kind;
    public final String serverName;

    /**
     * The int argument is never read. This overload stores the same two fields as the two-argument
     * one.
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
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The incoming changed flags are unboxed and dropped. The callee always gets
                // ChangedFlags.update(1) instead, and cases 5 and 9 do the same.
                TextLabel.show(this.serverName, composer, ChangedFlags.update(1));
                return CoroutineState.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // shouldExecute gets the low changed bit and whether the low two bits differ from
                // 2. For example, 6 (binary 110) passes false as the second argument. When it
                // declines, skipCurrentGroup must run so the composer still moves past this group.
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    AlertDialogShell.text(this.serverName, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipCurrentGroup();
                }
                return CoroutineState.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    // Column with 16-unit corners holding a divider and a body text. The divider's
                    // content is drawn by kind 3.
                    Shape shape = Shapes.create(new CornerParams(16.0f, new CommonUtils((byte) 0)), Defaults.columnAlignment, composer, 6);
                    // Long.hashCode folds the 64-bit key to an int by XOR of its two halves, so
                    // 0x1_00000002 becomes 1 ^ 2 = 3.
                    int hashCode = Long.hashCode(composer.compositeKeyHash);
                    CompositionLocalMap currentCompositionLocalMap = composer.currentCompositionLocalMap();
                    Modifier rememberLayoutModifier = IconResources.rememberLayoutModifier(composer, DefaultSpacing.INSTANCE);
                    Holder.INSTANCE.getClass();
                    composer.startRestartGroup();
                    // A newly inserted group records the restart key, while an existing one is
                    // reused through skipToGroup.
                    if (composer.inserting) {
                        composer.recordRestartKey(KeyHolder.RESTART);
                    } else {
                        composer.skipToGroup();
                    }
                    // Policy, locals and key hash are written before Updaters.end, and the
                    // modifier after it. Every layout case here keeps this order. The children
                    // emitted next stay inside the group until endReplaceGroup(true).
                    Updaters.set(Markers.policy, composer, shape);
                    Updaters.set(Markers.localMap, composer, currentCompositionLocalMap);
                    Updaters.set(Markers.keyHash, composer, Integer.valueOf(hashCode));
                    Updaters.end(composer);
                    Updaters.set(Markers.modifier, composer, rememberLayoutModifier);
                    // Nested content is kind 3 with the same serverName. The fixed key 1250112516
                    // keeps the wrapped lambda identified by the same key on every recomposition.
                    Dividers.show(null, Runtimes.wrapLambda(1250112516, new JoinScreenContent(this.serverName, (byte) 3), composer), composer, 48);
                    String body = StringResources.get(R.string.code_body, composer);
                    ColorScheme bodyScheme = ((ThemeHolder) composer.consume(ThemeKey.INSTANCE)).bodyScheme;
                    // Body text takes its colour from the accentColor read through ShapeTokens, on
                    // top of the body scheme.
                    AlertDialogShell.text(body, null, ((TypographyTokens) composer.consume(ShapeTokens.INSTANCE)).accentColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, bodyScheme, composer, 0, 0, 131066);
                    composer.endReplaceGroup(true);
                } else {
                    composer.skipCurrentGroup();
                }
                return CoroutineState.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    ColorScheme titleScheme = ((ThemeHolder) composer.consume(ThemeKey.INSTANCE)).titleScheme;
                    // Fraction 1.0 makes the title span the full available width.
                    Modifier ld = SizeModifiers.fillFraction(DefaultSpacing.INSTANCE, 1.0f);
                    ShapeCorner ti = new ShapeCorner(3);
                    AlertDialogShell.text(this.serverName, ld, 0L, 0L, null, null, TextWeights.title, 0L, null, ti, 0L, 0, false, 0, 0, titleScheme, composer, 48, 0, 129916);
                } else {
                    composer.skipCurrentGroup();
                }
                return CoroutineState.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    ColorScheme bodyScheme = ((ThemeHolder) composer.consume(ThemeKey.INSTANCE)).bodyScheme;
                    AlertDialogShell.text(this.serverName, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, bodyScheme, composer, 0, 0, 131070);
                } else {
                    composer.skipCurrentGroup();
                }
                return CoroutineState.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                UnitsHelper.show(this.serverName, composer, ChangedFlags.update(1));
                return CoroutineState.INSTANCE;
            }
            case 6: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    // Cases 6 and 7 are identical: a 12-unit padded column with the formatted join
                    // line in emphasis and the switch hint below it.
                    Modifier padded = ComposeHelpers.pad(DefaultSpacing.INSTANCE, 12.0f);
                    Shape shape = Shapes.create(Arrangements.columnArrangement, Defaults.columnAlignment, composer, 0);
                    int hashCode = Long.hashCode(composer.compositeKeyHash);
                    CompositionLocalMap currentCompositionLocalMap = composer.currentCompositionLocalMap();
                    Modifier rememberLayoutModifier = IconResources.rememberLayoutModifier(composer, padded);
                    Holder.INSTANCE.getClass();
                    composer.startRestartGroup();
                    if (composer.inserting) {
                        composer.recordRestartKey(KeyHolder.RESTART);
                    } else {
                        composer.skipToGroup();
                    }
                    Updaters.set(Markers.policy, composer, shape);
                    Updaters.set(Markers.localMap, composer, currentCompositionLocalMap);
                    Updaters.set(Markers.keyHash, composer, Integer.valueOf(hashCode));
                    Updaters.end(composer);
                    Updaters.set(Markers.modifier, composer, rememberLayoutModifier);
                    // serverName fills the single format argument of join_server.
                    AlertDialogShell.text(StringResources.format(R.string.join_server, new Object[]{this.serverName}, composer), null, 0L, 0L, null, Colors.emphasis, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262078);
                    AlertDialogShell.text(StringResources.get(R.string.join_server_switch, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, ((ThemeHolder) composer.consume(ThemeKey.INSTANCE)).hintScheme, composer, 0, 0, 131070);
                    composer.endReplaceGroup(true);
                } else {
                    composer.skipCurrentGroup();
                }
                return CoroutineState.INSTANCE;
            }
            case 7: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    Modifier padded = ComposeHelpers.pad(DefaultSpacing.INSTANCE, 12.0f);
                    Shape shape = Shapes.create(Arrangements.columnArrangement, Defaults.columnAlignment, composer, 0);
                    int hashCode = Long.hashCode(composer.compositeKeyHash);
                    CompositionLocalMap currentCompositionLocalMap = composer.currentCompositionLocalMap();
                    Modifier rememberLayoutModifier = IconResources.rememberLayoutModifier(composer, padded);
                    Holder.INSTANCE.getClass();
                    composer.startRestartGroup();
                    if (composer.inserting) {
                        composer.recordRestartKey(KeyHolder.RESTART);
                    } else {
                        composer.skipToGroup();
                    }
                    Updaters.set(Markers.policy, composer, shape);
                    Updaters.set(Markers.localMap, composer, currentCompositionLocalMap);
                    Updaters.set(Markers.keyHash, composer, Integer.valueOf(hashCode));
                    Updaters.end(composer);
                    Updaters.set(Markers.modifier, composer, rememberLayoutModifier);
                    AlertDialogShell.text(StringResources.format(R.string.join_server, new Object[]{this.serverName}, composer), null, 0L, 0L, null, Colors.emphasis, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262078);
                    AlertDialogShell.text(StringResources.get(R.string.join_server_switch, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, ((ThemeHolder) composer.consume(ThemeKey.INSTANCE)).hintScheme, composer, 0, 0, 131070);
                    composer.endReplaceGroup(true);
                } else {
                    composer.skipCurrentGroup();
                }
                return CoroutineState.INSTANCE;
            }
            case 8: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    // Row layout: the default icon comes first, then serverName with 12 units of
                    // start padding.
                    Modifier padded = ComposeHelpers.pad(DefaultSpacing.INSTANCE, 16.0f);
                    Alignment rowAlignment = Defaults.rowAlignment;
                    Brush rowPolicy = ShapeFactory.create(Arrangements.rowArrangement, rowAlignment, composer, 48);
                    int hashCode = Long.hashCode(composer.compositeKeyHash);
                    CompositionLocalMap currentCompositionLocalMap = composer.currentCompositionLocalMap();
                    Modifier rememberLayoutModifier = IconResources.rememberLayoutModifier(composer, padded);
                    Holder.INSTANCE.getClass();
                    composer.startRestartGroup();
                    if (composer.inserting) {
                        composer.recordRestartKey(KeyHolder.RESTART);
                    } else {
                        composer.skipToGroup();
                    }
                    Updaters.set(Markers.policy, composer, rowPolicy);
                    Updaters.set(Markers.localMap, composer, currentCompositionLocalMap);
                    Updaters.set(Markers.keyHash, composer, Integer.valueOf(hashCode));
                    Updaters.end(composer);
                    Updaters.set(Markers.modifier, composer, rememberLayoutModifier);
                    IconButton.show(Icons.defaultIcon(), null, null, 0L, composer, 48, 12);
                    ColorScheme bodyScheme = ((ThemeHolder) composer.consume(ThemeKey.INSTANCE)).bodyScheme;
                    Modifier startPadded = ComposeHelpers.padEdges(DefaultSpacing.INSTANCE, 12.0f, 0.0f, 0.0f, 0.0f, 14);
                    AlertDialogShell.text(this.serverName, startPadded, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, bodyScheme, composer, 48, 0, 131068);
                    composer.endReplaceGroup(true);
                } else {
                    composer.skipCurrentGroup();
                }
                return CoroutineState.INSTANCE;
            }
            case 9: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                Icons.show(this.serverName, composer, ChangedFlags.update(1));
                return CoroutineState.INSTANCE;
            }
            case 10: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    String title;
                    // Only this case checks serverName for null. A non-null name produces the
                    // formatted named title, and null falls back to the plain title. The two
                    // replace groups use different keys, so switching branches replaces their
                    // slots instead of reusing them.
                    if (this.serverName != null) {
                        composer.startReplaceGroup(-1186097207);
                        title = StringResources.format(R.string.join_title_named, new Object[]{this.serverName}, composer);
                        composer.endReplaceGroup(false);
                    } else {
                        composer.startReplaceGroup(-1186005323);
                        title = StringResources.get(R.string.join_title, composer);
                        composer.endReplaceGroup(false);
                    }
                    AlertDialogShell.text(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipCurrentGroup();
                }
                return CoroutineState.INSTANCE;
            }
            case 11: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    AlertDialogShell.text(this.serverName, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipCurrentGroup();
                }
                return CoroutineState.INSTANCE;
            }
            case 12: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    AlertDialogShell.text(this.serverName, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipCurrentGroup();
                }
                return CoroutineState.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    AlertDialogShell.text(this.serverName, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipCurrentGroup();
                }
                return CoroutineState.INSTANCE;
            }
        }
    }
}
