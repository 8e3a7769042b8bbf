/*
 * Bundles several composable lambda bodies in one class. invoke picks one by caseIndex and casts
 * the four captured fields and the three call arguments to the types that body needs. Case 0
 * remembers a callback holder and a call wrapper, resolves a prefetch scheduler, launches an
 * effect keyed on its dependencies and lays out the content. Case 1 shows a label when the
 * composer's check passes. Case 3 returns a modifier with a placement effect, or a default.
 * filledIconButtonColors resolves a colour set from theme tokens and caches the base set on those
 * tokens.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import app.wocheneinkauf.R;

// The library-copy cases 0, 1 and 3 of ComposeContentLambda.java (Compose Foundation internals: the
// LazyLayout content with its prefetch scheduler, the context-menu item, the text-field cursor),
// moved here out of the build with the typed constructor of case 1 and the locals only they use;
// and the lines of case 2 that were the inlined body of material3
// IconButtonDefaults.filledIconButtonColors(containerColor), which case 2 now calls.
final class ComposeContentLambdaLibraryPart {

    // Selects which of the bundled lambda bodies invoke() runs.
    public final byte caseIndex;
    /**
     * The four captured values are stored untyped, and each case casts them in its own order. A
     * constructor for a case must store them in the order that case reads them.
     */
    public final Object capturedFirst;
    public final Object capturedFourth;
    public final Object capturedSecond;
    public final Object capturedThird;

    /**
     * Fixes caseIndex to 1. The argument order matches the casts at the top of case 1.
     */
    public ComposeContentLambdaLibraryPart(Function2 function, ComponentHolder labelHolder, ContentFunction contentFn, Supplier supplier) {
        this.caseIndex = 1;
        this.capturedFirst = function;
        this.capturedSecond = labelHolder;
        this.capturedThird = contentFn;
        this.capturedFourth = supplier;
    }

    /**
     * target, composerArg and changed are the receiver, the Composer and the change flags. Cases
     * 0, 1 and 3 unbox changed, so a null there throws NullPointerException.
     */
    public final Object invoke(Object target, Object composerArg, Object changed) {
        byte caseIndex = this.caseIndex;
        Marker marker = Markers.EMPTY;
        // enabled is never reassigned, so the skip check in case 1 gets true whenever its mask
        // test fails.
        boolean enabled = true;
        PrefetchScheduler scheduler = null;
        CoroutineState unit = CoroutineState.UNIT;
        Object capturedFourth = this.capturedFourth;
        Object capturedThird = this.capturedThird;
        Object capturedSecond = this.capturedSecond;
        Object capturedFirst = this.capturedFirst;
        switch (caseIndex) {
            case 0: {
                ScreenState state = (ScreenState) capturedFirst;
                Modifier modifier = (Modifier) capturedSecond;
                ListState listState = (ListState) capturedThird;
                MutableState mutableState = (MutableState) capturedFourth;
                Scope scope = (Scope) target;
                Composer composer = (Composer) composerArg;
                Integer num = (Integer) changed;
                num.intValue();
                // Slots are read in call order. A slot holds the marker only before its first
                // write, so each nextSlot must keep its place across recompositions, or it will
                // pick up another slot's value.
                Object cachedHolder = composer.nextSlot();
                if (cachedHolder == marker) {
                    // This slot is written only on first composition and has no change key. Later
                    // recompositions reuse the first holder even if scope or mutableState change.
                    Callback callback = new Callback(mutableState, (byte) 9);
                    cachedHolder = new ScopedCallback(scope, callback);
                    composer.updateValue(cachedHolder);
                }
                ScopedCallback holder = (ScopedCallback) cachedHolder;
                Object cachedWrapper = composer.nextSlot();
                if (cachedWrapper == marker) {
                    // Likewise, the wrapper is built once around the first holder and then kept
                    // for as long as its slot lives.
                    HttpCall call = new HttpCall(holder);
                    cachedWrapper = new CallWrapper(call);
                    composer.updateValue(cachedWrapper);
                }
                CallWrapper wrapper = (CallWrapper) cachedWrapper;
                // Both branches open a group with its own key. This keeps the slots of the present
                // and absent state apart.
                if (state != null) {
                    // Two groups are opened here and closed in reverse order: the inner one right
                    // after the scheduler is resolved, the outer one after the effect is launched.
                    composer.startGroup(1743490539);
                    composer.startGroup(887527095);
                    String fingerprint = Build.FINGERPRINT;
                    PrefetchScheduler resolvedScheduler;
                    // Under Robolectric a remembered TestScheduler replaces the view-based
                    // scheduler.
                    if (fingerprint != null && fingerprint.equals("robolectric")) {
                        composer.startGroup(1345548711);
                        Object cachedScheduler = composer.nextSlot();
                        if (cachedScheduler == marker) {
                            cachedScheduler = new TestScheduler();
                            composer.updateValue(cachedScheduler);
                        }
                        resolvedScheduler = (TestScheduler) cachedScheduler;
                        composer.endGroup(false);
                    } else {
                        composer.startGroup(1345729441);
                        View view = (View) composer.consume(ViewLocals.LOCAL_VIEW);
                        boolean viewChanged = composer.changed(view);
                        Object cachedView = composer.nextSlot();
                        // The scheduler is looked up again whenever the current View changes. It
                        // is stored as a tag on the view, so every caller on the same view shares
                        // one instance.
                        if (viewChanged || cachedView == marker) {
                            // scheduler starts as null. It is set here only when the tag already
                            // holds a PrefetchScheduler.
                            Object tag = view.getTag(R.id.compose_prefetch_scheduler);
                            if (tag instanceof PrefetchScheduler) {
                                scheduler = (PrefetchScheduler) tag;
                            }
                            if (scheduler == null) {
                                scheduler = new ViewScheduler(view);
                                view.setTag(R.id.compose_prefetch_scheduler, scheduler);
                            }
                            cachedView = scheduler;
                            composer.updateValue(cachedView);
                        }
                        resolvedScheduler = (PrefetchScheduler) cachedView;
                        composer.endGroup(false);
                    }
                    composer.endGroup(false);
                    // deps is passed to launch with the effect, and the same four values serve as
                    // the change keys checked next.
                    Object[] deps = {state, holder, wrapper, resolvedScheduler};
                    // The non-short-circuit | makes all four changed calls run every time, so each
                    // one reads its own slot.
                    boolean changedDeps = composer.changed(state) | composer.changedRef(holder) | composer.changedRef(wrapper) | composer.changedRef(resolvedScheduler);
                    Object cachedEffect = composer.nextSlot();
                    if (changedDeps || cachedEffect == marker) {
                        // The effect captures the four current values, so a change in any of them
                        // produces a new instance.
                        cachedEffect = new ScheduleEffect(state, holder, wrapper, resolvedScheduler, (byte) 5);
                        composer.updateValue(cachedEffect);
                    }
                    BuildersKt.launch(deps, (PlacementBlock) cachedEffect, composer);
                    composer.endGroup(false);
                } else {
                    composer.startGroup(1744076749);
                    composer.endGroup(false);
                }
                int defaultFlags = Defaults.flags;
                if (state != null) {
                    // The modifier is replaced only when a state exists and then() returns a
                    // non-null result.
                    Modifier resolvedModifier = modifier.then(new TraversablePrefetchStateElement(state));
                    if (resolvedModifier != null) {
                        modifier = resolvedModifier;
                    }
                }
                // The content lambda is rebuilt when the holder or listState changes, and
                // otherwise reused from its slot.
                boolean changedPair = composer.changed(holder) | composer.changed(listState);
                Object cachedContent = composer.nextSlot();
                if (changedPair || cachedContent == marker) {
                    cachedContent = new ResultLambda(holder, listState, (byte) 14);
                    composer.updateValue(cachedContent);
                }
                Theme.layout(wrapper, modifier, (Function2) cachedContent, composer, 8);
                return unit;
            }
            case 1: {
                Function2 function = (Function2) capturedFirst;
                ComponentHolder labelHolder = (ComponentHolder) capturedSecond;
                ContentFunction contentFn = (ContentFunction) capturedThird;
                Supplier supplier = (Supplier) capturedFourth;
                ContentHolder contentHolder = (ContentHolder) target;
                Composer composer = (Composer) composerArg;
                // changed is copied into a local int, so the bits added below do not touch the
                // caller's Integer.
                int intValue = (Integer) changed;
                // When bits 2 and 4 are both clear, the caller left the change status of
                // contentHolder open. It is computed here: 4 means changed, 2 means same.
                if ((intValue & 6) == 0) {
                    intValue |= composer.changed(contentHolder) ? 4 : 2;
                }
                // The second argument is false only when bits 2 and 16 are set and bit 1 is clear.
                // For example, 18 or 22 give false, while 20 gives true.
                if (composer.shouldSkip(intValue & 1, (intValue & 19) == 18 ? false : enabled)) {
                    // The label comes from calling function with the composer and flags 0, so it
                    // is evaluated on every run that reaches this branch.
                    String label = (String) function.invoke(composer, 0);
                    // A blank label only logs a warning. It is still shown.
                    if (StringsTrim.isBlank(label)) {
                        Logger.warn("Label must not be blank");
                    }
                    // Throws NullPointerException if labelHolder is null.
                    labelHolder.getClass();
                    // The shift moves change bits 2, 4 and 8 up to 1024, 2048 and 4096, and the
                    // mask keeps only those. For example, 6 becomes 3072.
                    Widgets.label.show(label, Boolean.TRUE, contentHolder, contentFn, supplier, composer, (intValue << 9) & 7168);
                } else {
                    // In this branch function is not called and nothing is shown. The composer
                    // skips the rest of the current group.
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                Style style = (Style) capturedFirst;
                Gatekeeper gatekeeper = (Gatekeeper) capturedSecond;
                BrushColor brushColor = (BrushColor) capturedThird;
                Animator animator = (Animator) capturedFourth;
                Modifier modifier = (Modifier) target;
                Composer composer = (Composer) composerArg;
                Integer num = (Integer) changed;
                num.intValue();
                // Each path below opens and closes its own inner group between this start and the
                // final endGroup, so the slot layout differs by branch.
                composer.startGroup(-84507373);
                // The Gate is rebuilt whenever the ENABLED value changes. Otherwise it is reused
                // from its slot.
                boolean booleanValue = ((Boolean) composer.consume(Locals.ENABLED)).booleanValue();
                boolean changedBoolean = composer.changedBoolean(booleanValue);
                Object cachedGate = composer.nextSlot();
                if (changedBoolean || cachedGate == marker) {
                    cachedGate = new Gate(booleanValue);
                    composer.updateValue(cachedGate);
                }
                Gate gate = (Gate) cachedGate;
                // notUnspecified is true for every style.color except 16.
                boolean notUnspecified = style.color != 16L;
                // The conditions below are joined with &&, so once one fails the later ones, such
                // as gatekeeper.isEnabled, are not called.
                Modifier resolved;
                // All four conditions must hold for the placement effect. In any other case the
                // result is DefaultSpacing.DEFAULT, not the incoming modifier.
                if (((Measurable) (ContextProvider) composer.consume(Locals.TOUCH)).isVisible() && gatekeeper.isEnabled() && TextOffsets.isSpecified(brushColor.color) && notUnspecified) {
                    composer.startGroup(-707487962);
                    Brush brush = brushColor.brush;
                    long color = brushColor.color;
                    TextOffsets colorValue = new TextOffsets(color);
                    boolean changedGateRef = composer.changedRef(gate);
                    Object cachedEffect = composer.nextSlot();
                    // The effect is rebuilt only when the gate instance changes.
                    if (changedGateRef || cachedEffect == marker) {
                        cachedEffect = new Effect(gate, null, (byte) 9);
                        composer.updateValue(cachedEffect);
                    }
                    // draw runs on every composition that takes this branch, whether or not the
                    // effect instance was rebuilt.
                    BuildersKt.draw(brush, colorValue, (Function2) cachedEffect, composer);
                    // Here too the non-short-circuit | runs every changed call, so each one keeps
                    // its slot.
                    boolean changedAll = composer.changedRef(gate) | composer.changedRef(animator) | composer.changed(brushColor) | composer.changedRef(gatekeeper) | composer.changed(style);
                    Object cachedContainer = composer.nextSlot();
                    if (changedAll || cachedContainer == marker) {
                        // The container captures all five values, so a change in any of them gives
                        // onPlacement a new placement block.
                        cachedContainer = new ContainerEffect(gate, animator, brushColor, gatekeeper, style, (byte) 4);
                        composer.updateValue(cachedContainer);
                    }
                    resolved = Modifiers.onPlacement(modifier, (PlacementBlock) cachedContainer);
                    composer.endGroup(false);
                } else {
                    composer.startGroup(-705473241);
                    composer.endGroup(false);
                    resolved = DefaultSpacing.DEFAULT;
                }
                // Closes the group opened at the start of this case.
                composer.endGroup(false);
                return resolved;
            }
        }
        // Any caseIndex other than 0, 1 or 3 reaches this line and returns unit without doing
        // anything.
        return unit;
    }

    // Case 2, from its colour `alpha` on: IconButtonDefaults.filledIconButtonColors inlined.
    final ColorSet filledIconButtonColors(long alpha, Composer composer) {
                    // alpha feeds both ShapeTokens.resolve and the first argument of resolve
                    // below. The returned set is therefore built from alpha and its resolved
                    // counterpart.
                    TypographyKey typographyKey = ShapeTokens.TYPOGRAPHY;
                    long resolved = ShapeTokens.resolve(alpha, composer);
                    // The same transparent value fills both remaining arguments of resolve.
                    long transparent = Colors.TRANSPARENT;
                    TypographyTokens tokens = (TypographyTokens) composer.consume(typographyKey);
                    ColorSet colorSet = tokens.colorSet;
                    // The colour set is built on first use and stored on the tokens. Later calls
                    // reuse it without picking again.
                    if (colorSet == null) {
                        // Four tokens are picked from the same tokens object. The third and fourth
                        // are combined with TOKEN_O and TOKEN_Q through Colors.alpha before the
                        // base set is built.
                        long valueM = ShapeTokens.pick(tokens, Theme.TOKEN_M);
                        long valueR = ShapeTokens.pick(tokens, Theme.TOKEN_R);
                        long valueN = ShapeTokens.pick(tokens, Theme.TOKEN_N);
                        long blendedN = Colors.alpha(Theme.TOKEN_O, valueN);
                        long valueP = ShapeTokens.pick(tokens, Theme.TOKEN_P);
                        long blendedP = Colors.alpha(Theme.TOKEN_Q, valueP);
                        colorSet = new ColorSet(valueM, valueR, blendedN, blendedP);
                        tokens.colorSet = colorSet;
                    }
                    // resolve runs on every call. Only the base set is cached, and the colours
                    // that depend on alpha are computed anew each time.
                    ColorSet resolvedColors = colorSet.resolve(alpha, resolved, transparent, transparent);
                    return resolvedColors;
    }
}
