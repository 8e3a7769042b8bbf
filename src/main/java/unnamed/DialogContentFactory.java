/*
 * A single three-argument function whose behaviour is fixed by the byte chosen at construction.
 * Cases 0 and 1 are layout measure blocks: each pads a measured child on one axis and places it
 * through PaddedPlacement. Every other case is composable content that receives a Composer and an
 * Integer of flags. It either emits its content or calls skipToGroupEnd. Most of these cases emit
 * a single text from a string resource. A few add an icon, draw a coloured box, or style a hint.
 * Every branch returns Unit.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.Constraints;
import app.wocheneinkauf.R;
import java.util.Map;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function3;

public final class DialogContentFactory implements Function3 {
    /**
     * Picks the branch in invoke. Values outside 0..28 fall through to the default branch.
     */
    private final byte $case;

    public DialogContentFactory(byte b) {
        this.$case = b;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        byte b = this.$case;
        // All three values are created on every call. The empty alignment map is used only by
        // cases 0 and 1, the bare Modifier only by cases 4 and 25, and Unit is returned by every
        // case.
        final Map alignmentLines = MapsKt.emptyMap();
        final Modifier spacing = Modifier.Companion;
        final Unit coroutineState = Unit.INSTANCE;
        switch (b) {
            // Horizontal padding. The child is measured with its constraints adjusted on the x
            // axis by twice the inset.
            case 0: {
                MeasureScope scope = (MeasureScope) obj;
                Measurable measurable = (Measurable) obj2;
                Constraints constraints = (Constraints) obj3;
                // 10 is rounded to whole pixels through the measure scope, so the inset depends on
                // the scope's density.
                int inset = ConstraintsMath.roundToPx(scope, 10.0F);
                long constraintsValue = ConstraintsMath.value(constraints);
                int doubledInset = inset * 2;
                Placeable placeable = ConstraintsMath.measure(measurable, ConstraintsMath.offset(doubledInset, 0, constraintsValue));
                int height = placeable.getHeight();
                // The reported width is the measured width minus both insets. Example: inset 30
                // and child width 400 give a reported width of 340. The height passes through
                // unchanged.
                return scope.layout(placeable.getWidth() - doubledInset, height, alignmentLines,
                        new PaddedPlacement(placeable, inset, (byte) 1));
            }
            // Vertical counterpart of case 0: the constraints are adjusted on the y axis and the
            // height is reduced.
            case 1: {
                MeasureScope scope = (MeasureScope) obj;
                Measurable measurable = (Measurable) obj2;
                Constraints constraints = (Constraints) obj3;
                int inset = ConstraintsMath.roundToPx(scope, 10.0F);
                long constraintsValue = ConstraintsMath.value(constraints);
                int doubledInset = inset * 2;
                Placeable placeable = ConstraintsMath.measure(measurable, ConstraintsMath.offset(0, doubledInset, constraintsValue));
                // Example: inset 30 and child height 200 give a reported height of 140. The width
                // is unchanged.
                int height = placeable.getHeight() - doubledInset;
                // Case 1 passes byte 0 to PaddedPlacement, while case 0 passes 1. The helper is
                // told which axis was padded by that byte.
                return scope.layout(placeable.getWidth(), height, alignmentLines,
                        new PaddedPlacement(placeable, inset, (byte) 0));
            }
            // From here on, obj2 is the Composer and obj3 the flags Integer. obj is ignored except
            // in cases 4 and 25.
            case 2: {
                Composer composer = (Composer) obj2;
                int flags = ((Integer) obj3).intValue();
                // The body is skipped only when bit 4 of the flags is set and bit 0 is clear.
                // Example: flags 16 skips, while 0 or 17 runs. In the skip path skipToGroupEnd
                // must be called so the composer moves past this group.
                if (composer.shouldExecute((flags & 17) != 16, flags & 1)) {
                    // The string is resolved through the composer, so the label follows the
                    // current configuration. Only the label is supplied; every other text argument
                    // is left null, zero or false.
                    String label = StringResources.get(R.string.cert_trust, composer);
                    AlertDialogShell.text(label, null, 0L, 0L, null, null, null,
                            0L, null, null, 0L,
                            0, false, 0, 0, null, composer, 0, 0, 65534);
                    return coroutineState;
                }
                composer.skipToGroupEnd();
                return coroutineState;
            }
            // Same body as case 2 but with R.string.dialog_cancel. Cases 5, 6, 7, 9, 23 and 26 and
            // the default branch emit this same label.
            case 3: {
                Composer composer = (Composer) obj2;
                int flags = ((Integer) obj3).intValue();
                if (composer.shouldExecute((flags & 17) != 16, flags & 1)) {
                    String label = StringResources.get(R.string.dialog_cancel, composer);
                    AlertDialogShell.text(label, null, 0L, 0L, null, null, null,
                            0L, null, null, 0L,
                            0, false, 0, 0, null, composer, 0, 0, 65534);
                    return coroutineState;
                }
                composer.skipToGroupEnd();
                return coroutineState;
            }
            // One of two content cases that reads obj. Here it is a ContentHolder whose colour
            // fills the drawn box.
            case 4: {
                ContentHolder holder = (ContentHolder) obj;
                Composer composer = (Composer) obj2;
                int flags = ((Integer) obj3).intValue();
                // When bits 1 and 2 are both clear, the caller gave no change status for holder.
                // The composer is asked, and the flags get 4 if holder changed or 2 if it did not.
                if ((flags & 6) == 0) {
                    flags |= composer.changed(holder) ? 4 : 2;
                }
                // The mask now also covers bit 1. Example: incoming flags 16 with holder unchanged
                // become 18, and 18 & 19 is 18, so the box is skipped. Flags 0 with holder
                // unchanged become 2, so the box is drawn.
                if (composer.shouldExecute((flags & 19) != 18, flags & 1)) {
                    // The modifier chain starts from the bare Modifier. It adds padding of
                    // ColorDefaults.paddingSize, fills the full width, fixes the height at
                    // ColorDefaults.itemHeight, and then paints holder.color in the default shape.
                    ImageRenderer.render(ImageLoader.withBackground(
                            SizeModifiers.height(SizeModifiers.fillMaxWidth(
                                    ComposeHelpers.padding(spacing, 0.0F, ColorDefaults.paddingSize, 1), 1.0F),
                                    ColorDefaults.itemHeight),
                            holder.color, ComposeHelpers.getDefaultShape()), composer, 0);
                    return coroutineState;
                }
                composer.skipToGroupEnd();
                return coroutineState;
            }
            // Identical to case 3.
            case 5: {
                Composer composer = (Composer) obj2;
                int flags = ((Integer) obj3).intValue();
                if (composer.shouldExecute((flags & 17) != 16, flags & 1)) {
                    String label = StringResources.get(R.string.dialog_cancel, composer);
                    AlertDialogShell.text(label, null, 0L, 0L, null, null, null,
                            0L, null, null, 0L,
                            0, false, 0, 0, null, composer, 0, 0, 65534);
                    return coroutineState;
                }
                composer.skipToGroupEnd();
                return coroutineState;
            }
            // Identical to case 3.
            case 6: {
                Composer composer = (Composer) obj2;
                int flags = ((Integer) obj3).intValue();
                if (composer.shouldExecute((flags & 17) != 16, flags & 1)) {
                    String label = StringResources.get(R.string.dialog_cancel, composer);
                    AlertDialogShell.text(label, null, 0L, 0L, null, null, null,
                            0L, null, null, 0L,
                            0, false, 0, 0, null, composer, 0, 0, 65534);
                    return coroutineState;
                }
                composer.skipToGroupEnd();
                return coroutineState;
            }
            // Identical to case 3.
            case 7: {
                Composer composer = (Composer) obj2;
                int flags = ((Integer) obj3).intValue();
                if (composer.shouldExecute((flags & 17) != 16, flags & 1)) {
                    String label = StringResources.get(R.string.dialog_cancel, composer);
                    AlertDialogShell.text(label, null, 0L, 0L, null, null, null,
                            0L, null, null, 0L,
                            0, false, 0, 0, null, composer, 0, 0, 65534);
                    return coroutineState;
                }
                composer.skipToGroupEnd();
                return coroutineState;
            }
            // Shows R.string.library_forget_confirm. Otherwise it works like case 2.
            case 8: {
                Composer composer = (Composer) obj2;
                int flags = ((Integer) obj3).intValue();
                if (composer.shouldExecute((flags & 17) != 16, flags & 1)) {
                    String label = StringResources.get(R.string.library_forget_confirm, composer);
                    AlertDialogShell.text(label, null, 0L, 0L, null, null, null,
                            0L, null, null, 0L,
                            0, false, 0, 0, null, composer, 0, 0, 65534);
                    return coroutineState;
                }
                composer.skipToGroupEnd();
                return coroutineState;
            }
            // Identical to case 3.
            case 9: {
                Composer composer = (Composer) obj2;
                int flags = ((Integer) obj3).intValue();
                if (composer.shouldExecute((flags & 17) != 16, flags & 1)) {
                    String label = StringResources.get(R.string.dialog_cancel, composer);
                    AlertDialogShell.text(label, null, 0L, 0L, null, null, null,
                            0L, null, null, 0L,
                            0, false, 0, 0, null, composer, 0, 0, 65534);
                    return coroutineState;
                }
                composer.skipToGroupEnd();
                return coroutineState;
            }
            // Shows R.string.privacy_understood.
            case 10: {
                Composer composer = (Composer) obj2;
                int flags = ((Integer) obj3).intValue();
                if (composer.shouldExecute((flags & 17) != 16, flags & 1)) {
                    String label = StringResources.get(R.string.privacy_understood, composer);
                    AlertDialogShell.text(label, null, 0L, 0L, null, null, null,
                            0L, null, null, 0L,
                            0, false, 0, 0, null, composer, 0, 0, 65534);
                    return coroutineState;
                }
                composer.skipToGroupEnd();
                return coroutineState;
            }
            // Shows R.string.action_retry.
            case 11: {
                Composer composer = (Composer) obj2;
                int flags = ((Integer) obj3).intValue();
                if (composer.shouldExecute((flags & 17) != 16, flags & 1)) {
                    String label = StringResources.get(R.string.action_retry, composer);
                    AlertDialogShell.text(label, null, 0L, 0L, null, null, null,
                            0L, null, null, 0L,
                            0, false, 0, 0, null, composer, 0, 0, 65534);
                    return coroutineState;
                }
                composer.skipToGroupEnd();
                return coroutineState;
            }
            // Shows R.string.action_close. Case 14 emits the same label.
            case 12: {
                Composer composer = (Composer) obj2;
                int flags = ((Integer) obj3).intValue();
                if (composer.shouldExecute((flags & 17) != 16, flags & 1)) {
                    String label = StringResources.get(R.string.action_close, composer);
                    AlertDialogShell.text(label, null, 0L, 0L, null, null, null,
                            0L, null, null, 0L,
                            0, false, 0, 0, null, composer, 0, 0, 65534);
                    return coroutineState;
                }
                composer.skipToGroupEnd();
                return coroutineState;
            }
            // Shows R.string.share_send.
            case 13: {
                Composer composer = (Composer) obj2;
                int flags = ((Integer) obj3).intValue();
                if (composer.shouldExecute((flags & 17) != 16, flags & 1)) {
                    String label = StringResources.get(R.string.share_send, composer);
                    AlertDialogShell.text(label, null, 0L, 0L, null, null, null,
                            0L, null, null, 0L,
                            0, false, 0, 0, null, composer, 0, 0, 65534);
                    return coroutineState;
                }
                composer.skipToGroupEnd();
                return coroutineState;
            }
            // Same output as case 12.
            case 14: {
                Composer composer = (Composer) obj2;
                int flags = ((Integer) obj3).intValue();
                if (composer.shouldExecute((flags & 17) != 16, flags & 1)) {
                    String label = StringResources.get(R.string.action_close, composer);
                    AlertDialogShell.text(label, null, 0L, 0L, null, null, null,
                            0L, null, null, 0L,
                            0, false, 0, 0, null, composer, 0, 0, 65534);
                    return coroutineState;
                }
                composer.skipToGroupEnd();
                return coroutineState;
            }
            // A row of three emissions: a vector add icon, a spacer, then the R.string.start_new
            // label. All three are inside the one skip check.
            case 15: {
                Composer composer = (Composer) obj2;
                int flags = ((Integer) obj3).intValue();
                if (composer.shouldExecute((flags & 17) != 16, flags & 1)) {
                    IconButton.vectorIcon(ComposeHelpers.createAddIcon(), null, null,
                            0L, composer,
                            48, 12);
                    // Puts 8 units of width between the icon and the label.
                    Spacer.add(composer, SizeModifiers.width(8.0F));
                    // The label is resolved inline here instead of into a local. The effect is the
                    // same as in the single-text cases.
                    AlertDialogShell.text(StringResources.get(R.string.start_new, composer), null, 0L, 0L, null, null, null,
                            0L, null, null, 0L,
                            0, false, 0, 0, null, composer, 0, 0, 65534);
                    return coroutineState;
                }
                composer.skipToGroupEnd();
                return coroutineState;
            }
            // Shows R.string.start_join.
            case 16: {
                Composer composer = (Composer) obj2;
                int flags = ((Integer) obj3).intValue();
                if (composer.shouldExecute((flags & 17) != 16, flags & 1)) {
                    String label = StringResources.get(R.string.start_join, composer);
                    AlertDialogShell.text(label, null, 0L, 0L, null, null, null,
                            0L, null, null, 0L,
                            0, false, 0, 0, null, composer, 0, 0, 65534);
                    return coroutineState;
                }
                composer.skipToGroupEnd();
                return coroutineState;
            }
            // Shows R.string.action_privacy.
            case 17: {
                Composer composer = (Composer) obj2;
                int flags = ((Integer) obj3).intValue();
                if (composer.shouldExecute((flags & 17) != 16, flags & 1)) {
                    String label = StringResources.get(R.string.action_privacy, composer);
                    AlertDialogShell.text(label, null, 0L, 0L, null, null, null,
                            0L, null, null, 0L,
                            0, false, 0, 0, null, composer, 0, 0, 65534);
                    return coroutineState;
                }
                composer.skipToGroupEnd();
                return coroutineState;
            }
            // Shows R.string.action_settings.
            case 18: {
                Composer composer = (Composer) obj2;
                int flags = ((Integer) obj3).intValue();
                if (composer.shouldExecute((flags & 17) != 16, flags & 1)) {
                    String label = StringResources.get(R.string.action_settings, composer);
                    AlertDialogShell.text(label, null, 0L, 0L, null, null, null,
                            0L, null, null, 0L,
                            0, false, 0, 0, null, composer, 0, 0, 65534);
                    return coroutineState;
                }
                composer.skipToGroupEnd();
                return coroutineState;
            }
            // Shows R.string.join_confirm. Case 20 emits the same label.
            case 19: {
                Composer composer = (Composer) obj2;
                int flags = ((Integer) obj3).intValue();
                if (composer.shouldExecute((flags & 17) != 16, flags & 1)) {
                    String label = StringResources.get(R.string.join_confirm, composer);
                    AlertDialogShell.text(label, null, 0L, 0L, null, null, null,
                            0L, null, null, 0L,
                            0, false, 0, 0, null, composer, 0, 0, 65534);
                    return coroutineState;
                }
                composer.skipToGroupEnd();
                return coroutineState;
            }
            // Same output as case 19.
            case 20: {
                Composer composer = (Composer) obj2;
                int flags = ((Integer) obj3).intValue();
                if (composer.shouldExecute((flags & 17) != 16, flags & 1)) {
                    String label = StringResources.get(R.string.join_confirm, composer);
                    AlertDialogShell.text(label, null, 0L, 0L, null, null, null,
                            0L, null, null, 0L,
                            0, false, 0, 0, null, composer, 0, 0, 65534);
                    return coroutineState;
                }
                composer.skipToGroupEnd();
                return coroutineState;
            }
            // Icon-and-label row like case 15, but the icon is a painter loaded from
            // R.drawable.ic_camera and the label is R.string.photo_camera.
            case 21: {
                Composer composer = (Composer) obj2;
                int flags = ((Integer) obj3).intValue();
                if (composer.shouldExecute((flags & 17) != 16, flags & 1)) {
                    // Passes 56 here where the vector icon in case 15 passes 48. The other
                    // trailing argument, 12, is the same.
                    IconButton.painterIcon(IconResources.painterResource(R.drawable.ic_camera, composer), null, null, 0L, composer,
                            56, 12);
                    Spacer.add(composer, SizeModifiers.width(8.0F));
                    AlertDialogShell.text(StringResources.get(R.string.photo_camera, composer), null, 0L, 0L, null, null, null,
                            0L, null, null, 0L,
                            0, false, 0, 0, null, composer, 0, 0, 65534);
                    return coroutineState;
                }
                composer.skipToGroupEnd();
                return coroutineState;
            }
            // Same layout as case 21, using R.drawable.ic_image and R.string.photo_gallery.
            case 22: {
                Composer composer = (Composer) obj2;
                int flags = ((Integer) obj3).intValue();
                if (composer.shouldExecute((flags & 17) != 16, flags & 1)) {
                    IconButton.painterIcon(IconResources.painterResource(R.drawable.ic_image, composer), null, null, 0L, composer,
                            56, 12);
                    Spacer.add(composer, SizeModifiers.width(8.0F));
                    AlertDialogShell.text(StringResources.get(R.string.photo_gallery, composer), null, 0L, 0L, null, null, null,
                            0L, null, null, 0L,
                            0, false, 0, 0, null, composer, 0, 0, 65534);
                    return coroutineState;
                }
                composer.skipToGroupEnd();
                return coroutineState;
            }
            // Identical to case 3.
            case 23: {
                Composer composer = (Composer) obj2;
                int flags = ((Integer) obj3).intValue();
                if (composer.shouldExecute((flags & 17) != 16, flags & 1)) {
                    String label = StringResources.get(R.string.dialog_cancel, composer);
                    AlertDialogShell.text(label, null, 0L, 0L, null, null, null,
                            0L, null, null, 0L,
                            0, false, 0, 0, null, composer, 0, 0, 65534);
                    return coroutineState;
                }
                composer.skipToGroupEnd();
                return coroutineState;
            }
            // Shows R.string.leave_confirm.
            case 24: {
                Composer composer = (Composer) obj2;
                int flags = ((Integer) obj3).intValue();
                if (composer.shouldExecute((flags & 17) != 16, flags & 1)) {
                    String label = StringResources.get(R.string.leave_confirm, composer);
                    AlertDialogShell.text(label, null, 0L, 0L, null, null, null,
                            0L, null, null, 0L,
                            0, false, 0, 0, null, composer, 0, 0, 65534);
                    return coroutineState;
                }
                composer.skipToGroupEnd();
                return coroutineState;
            }
            // The only case that styles its text. obj is a LazyItemScope, and it is checked for
            // changes the same way case 4 checks its holder.
            case 25: {
                LazyItemScope target = (LazyItemScope) obj;
                Composer composer = (Composer) obj2;
                int flags = ((Integer) obj3).intValue();
                // The same change-status fill as in case 4: 4 if the scope changed, 2 if not, and
                // only when the caller left bits 1 and 2 clear.
                if ((flags & 6) == 0) {
                    flags |= composer.changed(target) ? 4 : 2;
                }
                // Uses the wider mask 19, so a known-unchanged scope plus bit 4 skips. Example:
                // flags 16 with the scope unchanged become 18 and are skipped.
                if (composer.shouldExecute((flags & 19) != 18, flags & 1)) {
                    String label = StringResources.get(R.string.hint_gestures, composer);
                    // Both the text style and the colour are read from composition locals. This
                    // branch therefore follows the theme in effect where it is composed.
                    TextStyle appearance = composer.consume(TypographyKt.getLocalTypography()).getBodySmall();
                    // The colour comes from ColorTokens.subtitleColor applied to the current
                    // colour scheme.
                    long textColor = ColorTokens.subtitleColor(composer.consume(ColorSchemeKt.getLocalColorScheme()));
                    // The label fills the full width, with its modifier passed through
                    // ClickableTarget.modify with the item scope. ShapeCorner(3) fills a slot the
                    // plain cases leave null. The body-small style is passed in place of null, and
                    // 32248 replaces the 65534 used by the plain text cases.
                    AlertDialogShell.text(label, ClickableTarget.modify(target, SizeModifiers.fillMaxWidth(spacing, 1.0F)), textColor, 0L,
                            null, null, null, 0L, null, new ShapeCorner(3), 0L, 0, false, 0, 0, appearance, composer, 0, 0, 32248);
                    return coroutineState;
                }
                composer.skipToGroupEnd();
                return coroutineState;
            }
            // Identical to case 3.
            case 26: {
                Composer composer = (Composer) obj2;
                int flags = ((Integer) obj3).intValue();
                if (composer.shouldExecute((flags & 17) != 16, flags & 1)) {
                    String label = StringResources.get(R.string.dialog_cancel, composer);
                    AlertDialogShell.text(label, null, 0L, 0L, null, null, null,
                            0L, null, null, 0L,
                            0, false, 0, 0, null, composer, 0, 0, 65534);
                    return coroutineState;
                }
                composer.skipToGroupEnd();
                return coroutineState;
            }
            // Shows R.string.action_clear_done.
            case 27: {
                Composer composer = (Composer) obj2;
                int flags = ((Integer) obj3).intValue();
                if (composer.shouldExecute((flags & 17) != 16, flags & 1)) {
                    String label = StringResources.get(R.string.action_clear_done, composer);
                    AlertDialogShell.text(label, null, 0L, 0L, null, null, null,
                            0L, null, null, 0L,
                            0, false, 0, 0, null, composer, 0, 0, 65534);
                    return coroutineState;
                }
                composer.skipToGroupEnd();
                return coroutineState;
            }
            // Shows R.string.action_add.
            case 28: {
                Composer composer = (Composer) obj2;
                int flags = ((Integer) obj3).intValue();
                if (composer.shouldExecute((flags & 17) != 16, flags & 1)) {
                    String label = StringResources.get(R.string.action_add, composer);
                    AlertDialogShell.text(label, null, 0L, 0L, null, null, null,
                            0L, null, null, 0L,
                            0, false, 0, 0, null, composer, 0, 0, 65534);
                    return coroutineState;
                }
                composer.skipToGroupEnd();
                return coroutineState;
            }
            // Reached for every $case outside 0..28. Its output matches case 3.
            default: {
                Composer composer = (Composer) obj2;
                int flags = ((Integer) obj3).intValue();
                if (composer.shouldExecute((flags & 17) != 16, flags & 1)) {
                    String label = StringResources.get(R.string.dialog_cancel, composer);
                    AlertDialogShell.text(label, null, 0L, 0L, null, null, null,
                            0L, null, null, 0L,
                            0, false, 0, 0, null, composer, 0, 0, 65534);
                    return coroutineState;
                }
                composer.skipToGroupEnd();
                return coroutineState;
            }
        }
    }
}
