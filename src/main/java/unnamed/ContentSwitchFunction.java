/*
 * Dispatches on a kind byte chosen at construction to one of many small composable bodies, most of
 * which pass a string resource to AlertDialogShell.text or an icon to IconButton. Each branch
 * casts its first argument to a Composer, unboxes its second as an int of changed flags, and asks
 * the composer through shouldExecute whether to run the body. When the answer is no, the branch
 * calls skipToGroupEnd so the composer keeps what earlier runs of this group produced. Branch 9
 * also fills a static search-icon cache that every instance shares.
 */
package unnamed;

import app.wocheneinkauf.R;

import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.SolidColor;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.text.font.FontWeight;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * One Function2 whose behaviour is fixed by kind: the static content lambdas of the app's screens.
 * Every kind takes a Composer and an Integer of changed flags, and returns the shared unit
 * value. Any kind not listed, including negative bytes, falls to the default branch. (Kinds 0 to 5,
 * library copies, are in aside/unnamed/ContentSwitchFunctionLibraryPart.java, out of the build.)
 */
public final class ContentSwitchFunction implements Function2 {
    /**
     * Read only by the switch in invoke; because it is final, each instance stays on one branch
     * for its whole life.
     */
    public final byte kind;

    public ContentSwitchFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Kotlin's shared Unit instance, which every branch returns as the lambda result.
        Unit unit = Unit.INSTANCE;

        switch (kind) {
            case 6: {
                // The cast throws ClassCastException if the first argument is not a Composer;
                // every branch repeats it.
                Composer composer = (Composer) first;
                // Unboxing throws NullPointerException if the second argument is null.
                int changedFlags = (Integer) second;
                // The first argument is false only when the low two bits of the flags equal 2. For
                // example, flags 2 gives 2 & 3 = 2, which is false, while flags 3 or 0 gives true.
                // The low bit itself is passed as the second argument, and every branch uses this
                // same test.
                if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                    // Close icon tinted by ColorTokens.subtitleColor, applied to the color scheme
                    // the composer reads from LocalColorScheme, so the tint follows the current
                    // theme.
                    IconButton.vectorIcon(CloseIcons.close(), null, null,
                            ColorTokens.subtitleColor(composer.consume(ColorSchemeKt.getLocalColorScheme())), composer, 48, 4);
                } else {
                    // Needed whenever the body is not run: it moves the composer to the end of the
                    // current group and keeps what that group composed before.
                    composer.skipToGroupEnd();
                }
                // Every branch returns directly, so control never falls through into the next
                // case.
                return unit;
            }
            // Emoji icon: a painter loaded from the ic_emoji drawable and labelled with the
            // emoji_open string. Both lookups read through the composer, so they happen only when
            // the body runs.
            case 7: {
                Composer composer = (Composer) first;
                int changedFlags = (Integer) second;
                if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                    IconButton.painterIcon(PainterResources_androidKt.painterResource(R.drawable.ic_emoji, composer, 0),
                            StringResources.get(R.string.emoji_open, composer), null, 0L, composer, 8, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Passes the emoji_search string to AlertDialogShell.text, leaving the other options
            // null, zero or false.
            case 8: {
                Composer composer = (Composer) first;
                int changedFlags = (Integer) second;
                if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                    AlertDialogShell.text(StringResources.get(R.string.emoji_search, composer), null, 0L, 0L, null, null, null,
                            0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 65534);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Search icon, built on first use and reused from SearchIconCache afterwards.
            case 9: {
                Composer composer = (Composer) first;
                int changedFlags = (Integer) second;
                if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                    // Static field shared by all instances. It stays null until this branch first
                    // runs its body, and it is checked on each run so the path is built only while
                    // the field is empty.
                    ImageVector searchIcon = SearchIconCache.search;
                    if (searchIcon == null) {
                        // Build the search icon path once and cache it.
                        ImageVector.Builder builder = VectorBuilder.builder("Filled.Search", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0,
                                false, 96);
                        int fillType = PathDefaults.fillType;
                        // Solid black fill, passed to addPath together with the node list.
                        SolidColor fill = SolidFill.solidColor(ColorConstants.black);
                        // Collects path commands in order; the vector's shape is exactly this node
                        // sequence.
                        PathBuilder path = new PathBuilder();
                        path.moveTo(15.5F, 14.0F);
                        path.horizontalLineToRelative(-0.79F);
                        path.lineToRelative(-0.28F, -0.27F);
                        // A cubic curve node created directly rather than through a builder
                        // method; it joins the node list two lines below.
                        PathNode.CurveTo curve = new PathNode.CurveTo(15.41F, 12.59F, 16.0F, 11.11F, 16.0F, 9.5F);
                        // The builder's node list is cast to ArrayList and appended to directly.
                        // These direct adds and the builder's own calls therefore write into one
                        // list and must stay in drawing order.
                        ArrayList nodes = (ArrayList) path.getNodes();
                        nodes.add(curve);
                        nodes.add(new PathNode.CurveTo(16.0F, 5.91F, 13.09F, 3.0F, 9.5F, 3.0F));
                        // Reflective curves mirror the previous curve's second control point, so
                        // they depend on the CurveTo added just before.
                        path.reflectiveCurveTo(3.0F, 5.91F, 3.0F, 9.5F);
                        path.reflectiveCurveTo(5.91F, 16.0F, 9.5F, 16.0F);
                        path.curveToRelative(1.61F, 0.0F, 3.09F, -0.59F, 4.23F, -1.57F);
                        path.lineToRelative(0.27F, 0.28F);
                        path.verticalLineToRelative(0.79F);
                        path.lineToRelative(5.0F, 4.99F);
                        path.lineTo(20.49F, 19.0F);
                        path.lineToRelative(-4.99F, -5.0F);
                        // Closes the outer subpath; the moveTo that follows starts a second
                        // subpath in the same node list.
                        path.close();
                        path.moveTo(9.5F, 14.0F);
                        // Appended directly again, between builder calls, so it lands right after
                        // the moveTo.
                        nodes.add(new PathNode.CurveTo(7.01F, 14.0F, 5.0F, 11.99F, 5.0F, 9.5F));
                        path.reflectiveCurveTo(7.01F, 5.0F, 9.5F, 5.0F);
                        path.reflectiveCurveTo(14.0F, 7.01F, 14.0F, 9.5F);
                        path.reflectiveCurveTo(11.99F, 14.0F, 9.5F, 14.0F);
                        path.close();
                        // Adds the whole node list to the builder as one path, both subpaths
                        // included.
                        VectorBuilder.addPath(builder, nodes, fill);
                        searchIcon = builder.build();
                        // Stored so that later runs of this branch, from any instance, reuse this
                        // vector instead of rebuilding the path.
                        SearchIconCache.search = searchIcon;
                    }
                    // Draws the cached vector with a null label and modifier and a zero color.
                    IconButton.vectorIcon(searchIcon, null, null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Passes the dialog_edit_title string to AlertDialogShell.text, with defaults
            // everywhere else.
            case 10: {
                Composer composer = (Composer) first;
                int changedFlags = (Integer) second;
                if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                    // StringResources.get reads through the composer, so the string lookup runs
                    // only when the body does.
                    AlertDialogShell.text(StringResources.get(R.string.dialog_edit_title, composer), null, 0L, 0L, null, null,
                            null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 65534);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Same plain text call as kind 10, with the dialog_field_label string.
            case 11: {
                Composer composer = (Composer) first;
                int changedFlags = (Integer) second;
                if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                    AlertDialogShell.text(StringResources.get(R.string.dialog_field_label, composer), null, 0L, 0L, null, null,
                            null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 65534);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Same plain text call, with the start_join_hint string.
            case 12: {
                Composer composer = (Composer) first;
                int changedFlags = (Integer) second;
                if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                    AlertDialogShell.text(StringResources.get(R.string.start_join_hint, composer), null, 0L, 0L, null, null,
                            null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 65534);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Same plain text call, with the list_server_label string.
            case 13: {
                Composer composer = (Composer) first;
                int changedFlags = (Integer) second;
                if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                    AlertDialogShell.text(StringResources.get(R.string.list_server_label, composer), null, 0L, 0L, null, null,
                            null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 65534);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Same plain text call, with the lists_new string.
            case 14: {
                Composer composer = (Composer) first;
                int changedFlags = (Integer) second;
                if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                    AlertDialogShell.text(StringResources.get(R.string.lists_new, composer), null, 0L, 0L, null, null, null,
                            0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 65534);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Add icon from ComposeHelpers.createAddIcon, with no label, modifier or color given.
            case 15: {
                Composer composer = (Composer) first;
                int changedFlags = (Integer) second;
                if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                    IconButton.vectorIcon(ComposeHelpers.createAddIcon(), null, null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Same plain text call, with the lists_join string.
            case 16: {
                Composer composer = (Composer) first;
                int changedFlags = (Integer) second;
                if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                    AlertDialogShell.text(StringResources.get(R.string.lists_join, composer), null, 0L, 0L, null, null, null,
                            0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 65534);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Text of the action_library string, with bold FontWeight as the sixth argument; the
            // trailing ints also differ from those of the plain text calls.
            case 17: {
                Composer composer = (Composer) first;
                int changedFlags = (Integer) second;
                if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                    AlertDialogShell.text(StringResources.get(R.string.action_library, composer), null, 0L, 0L, null,
                            FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 196608, 0, 65502);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Back arrow icon labelled with the action_back string.
            case 18: {
                Composer composer = (Composer) first;
                int changedFlags = (Integer) second;
                if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                    IconButton.vectorIcon(BackIcons.arrowBack(), StringResources.get(R.string.action_back, composer),
                            null, 0L, composer, 0, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Same plain text call, with the library_forget_title string.
            case 19: {
                Composer composer = (Composer) first;
                int changedFlags = (Integer) second;
                if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                    AlertDialogShell.text(StringResources.get(R.string.library_forget_title, composer), null, 0L, 0L, null,
                            null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 65534);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Delete icon labelled with the library_forget string and sized to 20 by SizeModifiers
            // on the empty Modifier.
            case 20: {
                Composer composer = (Composer) first;
                int changedFlags = (Integer) second;
                if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                    IconButton.vectorIcon(DeleteIcons.delete(), StringResources.get(R.string.library_forget, composer),
                            SizeModifiers.size(Modifier.Companion, 20.0F), 0L, composer, 384, 8);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Bold text of the privacy_title string, built the same way as kind 17.
            case 21: {
                Composer composer = (Composer) first;
                int changedFlags = (Integer) second;
                if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                    AlertDialogShell.text(StringResources.get(R.string.privacy_title, composer), null, 0L, 0L, null,
                            FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 196608, 0, 65502);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Passes the shared Globals.headerImage to ImageViews.image, leaving the other
            // arguments null or zero.
            case 22: {
                Composer composer = (Composer) first;
                int changedFlags = (Integer) second;
                if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                    ImageViews.image(Globals.headerImage, null, null, null, 0.0F, null, null, null, composer, 6, 254);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Same plain text call, with the share_title string.
            case 23: {
                Composer composer = (Composer) first;
                int changedFlags = (Integer) second;
                if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                    AlertDialogShell.text(StringResources.get(R.string.share_title, composer), null, 0L, 0L, null, null, null,
                            0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 65534);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Same plain text call, with the share_link string.
            case 24: {
                Composer composer = (Composer) first;
                int changedFlags = (Integer) second;
                if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                    AlertDialogShell.text(StringResources.get(R.string.share_link, composer), null, 0L, 0L, null, null, null,
                            0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 65534);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Same plain text call, with the share_qr string.
            case 25: {
                Composer composer = (Composer) first;
                int changedFlags = (Integer) second;
                if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                    AlertDialogShell.text(StringResources.get(R.string.share_qr, composer), null, 0L, 0L, null, null, null,
                            0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 65534);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Same plain text call, with the bundle_title string.
            case 26: {
                Composer composer = (Composer) first;
                int changedFlags = (Integer) second;
                if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                    AlertDialogShell.text(StringResources.get(R.string.bundle_title, composer), null, 0L, 0L, null, null,
                            null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 65534);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Has no body: when the composer says to run, nothing is emitted, and otherwise the
            // branch only skips to the group end.
            case 27: {
                Composer composer = (Composer) first;
                int changedFlags = (Integer) second;
                if (!composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Bold text of the settings_title string, built the same way as kind 17.
            case 28: {
                Composer composer = (Composer) first;
                int changedFlags = (Integer) second;
                if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                    AlertDialogShell.text(StringResources.get(R.string.settings_title, composer), null, 0L, 0L, null,
                            FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 196608, 0, 65502);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Plain text of the dialog_add_title string, the same call as kind 10.
            default: {
                Composer composer = (Composer) first;
                int changedFlags = (Integer) second;
                if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                    AlertDialogShell.text(StringResources.get(R.string.dialog_add_title, composer), null, 0L, 0L, null, null,
                            null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 65534);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
