/*
 * Draws one item of a lazy list for three different lists, chosen by kind. Kind 0 draws an
 * emoji-group tab, kind 1 draws a tappable suggestion tile with an image and a caption, and any
 * other kind draws a grocery row. Each branch first folds the changed flags of scope and index
 * into dirty. It then either composes the item inside a replace group or skips to the end of the
 * group.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material3.Shapes;
import androidx.compose.material3.ShapesKt;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.TextStyle;
import app.wocheneinkauf.R;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class EmojiPickerPage implements Function4 {
   public final byte kind;
   /**
    * The list read by item index. It holds group name strings for kind 0, SuggestionItem objects
    * for kind 1 and Item objects for the other kind.
    */
   public final List groups;
   /**
    * Holds the selected group name for kind 0, the add callback for kind 1 and the screen view
    * model for the other kind.
    */
   public final Object selectedGroup;
   /**
    * A MutableState for kinds 0 and 2, and the image content function for kind 1.
    */
   public final Object content;

   public EmojiPickerPage(List groups, Object selectedGroup, Object content, byte kind) {
      this.kind = kind;
      this.groups = groups;
      this.selectedGroup = selectedGroup;
      this.content = content;
   }

   /**
    * The four arguments are the lazy item scope, the item index, the composer and the changed
    * flags; each branch casts them from Object.
    */
   @Override
   public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
      byte kind = this.kind;
      Unit unit = Unit.INSTANCE;
      Modifier modifier = Modifier.Companion;
      Object selectedGroup = this.selectedGroup;
      List groups = this.groups;
      Object content = this.content;
      // rememberedValue returns this marker when nothing is stored yet in its slot, so each
      // remember step below compares against it.
      Object empty = Composer.Companion.getEmpty();
      switch (kind) {
         case 0: {
            LazyItemScope scope = (LazyItemScope)scopeArg;
            int index = ((Number)indexArg).intValue();
            Composer composer = (Composer)composerArg;
            int changed = ((Number)changedArg).intValue();
            MutableState state = (MutableState)content;
            int dirty;
            // When changed has no bits under mask 6, the caller has not said whether scope
            // changed, so the composer is asked: 4 means changed and 2 means unchanged. The index
            // does the same with mask 48, using 32 or 16.
            if ((changed & 6) == 0) {
               dirty = changed | (composer.changed(scope) ? 4 : 2);
            } else {
               dirty = changed;
            }

            if ((changed & 48) == 0) {
               dirty |= composer.changed(index) ? 32 : 16;
            }

            // Skip the item when its inputs are unchanged.
            if (composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
               // The group name at this index selects the label, decides whether the tab is
               // selected and keys the click handler.
               String group = (String)groups.get(index);
               // This group is closed by the endReplaceGroup() at the bottom of the branch. The start and
               // end calls must stay paired on every path.
               composer.startReplaceGroup(-1244703000);
               int labelRes;
               // Any name not in this list falls through to the flags label. A null name would
               // throw NullPointerException at this switch.
               switch (group) {
                  case "smileys":
                     labelRes = R.string.emoji_group_smileys;
                     break;
                  case "symbols":
                     labelRes = R.string.emoji_group_symbols;
                     break;
                  case "objects":
                     labelRes = R.string.emoji_group_objects;
                     break;
                  case "nature":
                     labelRes = R.string.emoji_group_nature;
                     break;
                  case "people":
                     labelRes = R.string.emoji_group_people;
                     break;
                  case "recent":
                     labelRes = R.string.emoji_group_recent;
                     break;
                  case "travel":
                     labelRes = R.string.emoji_group_travel;
                     break;
                  case "food":
                     labelRes = R.string.emoji_group_food;
                     break;
                  case "activities":
                     labelRes = R.string.emoji_group_activities;
                     break;
                  default:
                     labelRes = R.string.emoji_group_flags;
                     break;
               }

               String label = StringResources.get(labelRes, composer);
               // Calling equals on group means a null selectedGroup just gives false.
               boolean selected = group.equals((String)selectedGroup);
               // The | operator, unlike ||, makes both changed checks run every time, so the
               // composer reads the same slots on every pass.
               boolean invalid = composer.changed(state) | composer.changed(group);
               Object onClick = composer.rememberedValue();
               // The click handler is rebuilt only when state or group has changed or nothing is
               // stored yet; otherwise the stored instance is reused.
               if (invalid || onClick == empty) {
                  onClick = new ItemActions(group, state, (byte)0);
                  composer.updateRememberedValue(onClick);
               }

               Function0 clickAction = (Function0)onClick;
               // The tab's content lambda is remembered under a fixed key and built from the group
               // name.
               Function2 tabContent = ComposableLambdas.remember(-949463581, new LabelContent(group, (byte)3), composer);
               boolean labelChanged = composer.changed(label);
               Object semantics = composer.rememberedValue();
               // The semantics lambda is rebuilt only when the resolved label text changes.
               if (labelChanged || semantics == empty) {
                  semantics = new LabelSemantics(label, (byte)0);
                  composer.updateRememberedValue(semantics);
               }

               // The tab gets the selection flag, the remembered click handler, the content lambda
               // and a semantics modifier built from the label.
               Tabs.tab(selected, clickAction, tabContent, SemanticsModifiers.semantics(modifier, false, (Function1)semantics), false, null, null, null, null, composer, 384, 496);
               // Closes the replace group opened above; the skip path never opens one.
               composer.endReplaceGroup();
            } else {
               composer.skipToGroupEnd();
            }

            return unit;
         }
         case 1: {
            LazyItemScope scope = (LazyItemScope)scopeArg;
            int index = ((Number)indexArg).intValue();
            Composer composer = (Composer)composerArg;
            int changed = ((Number)changedArg).intValue();
            Function1 onAdd = (Function1)selectedGroup;
            int dirty;
            if ((changed & 6) == 0) {
               dirty = changed | (composer.changed(scope) ? 4 : 2);
            } else {
               dirty = changed;
            }

            if ((changed & 48) == 0) {
               dirty |= composer.changed(index) ? 32 : 16;
            }

            // The item is skipped only when dirty masked with 147 equals 146. For example, an
            // unchanged scope (2) plus an unchanged index (16), with bit 128 set and bit 1 clear,
            // gives 146. A changed scope (4) or a changed index (32) makes the masked value
            // differ, so the item recomposes.
            if (composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
               // The suggestion at this index supplies the image, the caption and the key for the
               // click handler.
               SuggestionItem suggestion = (SuggestionItem)groups.get(index);
               composer.startReplaceGroup(637716628);
               // The tile is 72 wide and clipped with the theme's medium shape from LocalShapes.
               // The 64-size image below uses the same shape.
               Modifier sized = SizeModifiers.width(72.0F);
               ProvidableCompositionLocal shapesKey = ShapesKt.getLocalShapes();
               Modifier clipped = ClipModifiers.clip(sized, ((Shapes)composer.consume(shapesKey)).getMedium());
               String addLabel = StringResources.get(R.string.action_add, composer);
               // As in kind 0, | keeps both checks running. The suggestion is compared with
               // changedInstance.
               boolean invalid = composer.changed(onAdd) | composer.changedInstance(suggestion);
               Object onClick = composer.rememberedValue();
               if (invalid || onClick == empty) {
                  // The click handler holds the add callback and this suggestion and is rebuilt
                  // when either one changes.
                  onClick = new ItemActions(onAdd, suggestion, (byte)5);
                  composer.updateRememberedValue(onClick);
               }

               // The localized add label is passed to the clickable modifier on the clipped tile.
               Modifier padded = ModifierFactory.padding(Clickables.clickable(clipped, false, addLabel, null, (Function0)onClick, 13), 0.0F, 0.0F, 0.0F, 4.0F, 7);
               Alignment.Horizontal alignment = Alignment.Companion.getCenterHorizontally();
               // The column spaces its children 4 apart and centers them horizontally.
               MeasurePolicy policy = ColumnKt.columnMeasurePolicy(Arrangements.spacedBy(4.0F), alignment, composer, 54);
               // The composite key hash is reduced to an int and set on the node below.
               int keyHash = Long.hashCode(composer.getCompositeKeyHashCode());
               CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
               Modifier materialized = ComposedModifierKt.materializeModifier(composer, padded);
               // Node protocol: create the node on first insertion, otherwise reuse it. Then set
               // the measure policy, locals and key hash, and set the modifier.
               // endNode() closes the node and endReplaceGroup() closes the replace group.
               composer.startReusableNode();
               if (composer.getInserting()) {
                  composer.createNode(ComposeUiNode.Companion.getConstructor());
               } else {
                  composer.useNode();
               }

               Updaters.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, policy);
               Updaters.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, locals);
               Integer hash = keyHash;
               Updaters.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, hash);
               Updaters.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
               // content is passed to itemImage as its content function, next to the suggestion's
               // icon and image.
               ModifierFactory.itemImage(suggestion.icon, suggestion.image, (Function3)content, ClipModifiers.clip(SizeModifiers.size(modifier, 64.0F), ((Shapes)composer.consume(shapesKey)).getMedium()), composer, 0);
               String name = suggestion.label;
               TextStyle style = composer.consume(TypographyKt.getLocalTypography()).getBodySmall();
               // The caption is the suggestion's label in the bodySmall style from
               // LocalTypography, and it fills the tile's width.
               AlertDialogShell.text(name, SizeModifiers.fillMaxWidth(modifier, 1.0F), 0L, 0L, null, null, null, 0L, null, new ShapeCorner(3), 0L, 2, false, 1, 0, style, composer, 48, 3120, 22012);
               // The node was opened inside the replace group, so endNode has to come before
               // endReplaceGroup.
               composer.endNode();
               composer.endReplaceGroup();
            } else {
               composer.skipToGroupEnd();
            }

            return unit;
         }
         default: {
            LazyItemScope scope = (LazyItemScope)scopeArg;
            int index = ((Number)indexArg).intValue();
            Composer composer = (Composer)composerArg;
            int changed = ((Number)changedArg).intValue();
            MutableState state = (MutableState)content;
            int dirty;
            if ((changed & 6) == 0) {
               dirty = changed | (composer.changed(scope) ? 4 : 2);
            } else {
               dirty = changed;
            }

            if ((changed & 48) == 0) {
               dirty |= composer.changed(index) ? 32 : 16;
            }

            if (composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
               // groups must be an ArrayList for this kind, or the cast throws ClassCastException.
               Item item = (Item)((ArrayList)groups).get(index);
               composer.startReplaceGroup(-1838062367);
               ScreenViewModel viewModel = (ScreenViewModel)selectedGroup;
               // The toggle and edit handlers depend on the same state and item but use separate
               // remembered slots, with kinds 2 and 3. Each is rebuilt only when one of those
               // inputs changes.
               boolean invalid = composer.changed(state) | composer.changedInstance(item);
               Object onToggle = composer.rememberedValue();
               if (invalid || onToggle == empty) {
                  onToggle = new GroceryItemActions(item, state, (byte)2);
                  composer.updateRememberedValue(onToggle);
               }

               Function0 toggleAction = (Function0)onToggle;
               boolean invalidEdit = composer.changed(state) | composer.changedInstance(item);
               Object onEdit = composer.rememberedValue();
               if (invalidEdit || onEdit == empty) {
                  onEdit = new GroceryItemActions(item, state, (byte)3);
                  composer.updateRememberedValue(onEdit);
               }

               // The row gets the item, the view model, both handlers and a modifier derived from
               // the lazy item scope.
               ModifierFactory.groceryRow(item, viewModel, toggleAction, (Function0)onEdit, ClickableTarget.itemModifier(scope, modifier), 0.0F, null, composer, 64, 96);
               composer.endReplaceGroup();
            } else {
               composer.skipToGroupEnd();
            }

            return unit;
         }
      }
   }
}
