package unnamed;

import app.wocheneinkauf.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One item body shared by three lazy lists, chosen by kind: 0 draws an emoji group tab, 1 a
 * suggestion tile, any other value a grocery row. The fields change meaning with kind, so each
 * branch casts them differently.
 */
public final class EmojiPickerPage implements QuadFunction {
   public final byte kind;
   public final List groups;
   public final Object selectedGroup;
   public final Object content;

   public EmojiPickerPage(List groups, Object selectedGroup, Object content, byte kind) {
      this.kind = kind;
      this.groups = groups;
      this.selectedGroup = selectedGroup;
      this.content = content;
   }

   @Override
   public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
      byte kind = this.kind;
      CoroutineState unit = CoroutineState.INSTANCE;
      DefaultSpacing modifier = DefaultSpacing.INSTANCE;
      Object selectedGroup = this.selectedGroup;
      List groups = this.groups;
      Object content = this.content;
      EmptyMarker empty = SlotDefaults.EMPTY;
      switch (kind) {
         case 0: {
            ClickableTarget scope = (ClickableTarget)scopeArg;
            int index = ((Number)indexArg).intValue();
            Composer composer = (Composer)composerArg;
            int changed = ((Number)changedArg).intValue();
            MutableState state = (MutableState)content;
            int dirty;
            // When bits 6 of changed are clear, the caller did not report the scope's state, so
            // the composer is asked: 4 means changed, 2 means the same.
            if ((changed & 6) == 0) {
               dirty = changed | (composer.changed(scope) ? 4 : 2);
            } else {
               dirty = changed;
            }

            // Same scheme for the index in bits 48: 32 means changed, 16 means the same.
            if ((changed & 48) == 0) {
               dirty |= composer.changedInt(index) ? 32 : 16;
            }

            // Skip the item when its inputs are unchanged.
            if (composer.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
               String group = (String)groups.get(index);
               // This group is closed by the end(false) at the bottom of the branch. The start and
               // end calls must stay paired on every path.
               composer.startReplaceGroup(-1244703000);
               int labelRes;
               // Any name not listed, including "flags", falls to the flags label.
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

               String label = StringResources.stringResource(labelRes, composer);
               boolean selected = group.equals((String)selectedGroup);
               // The click callback is rebuilt only when the state or the group changed, or on
               // first composition (empty marker). Otherwise the remembered instance is reused.
               boolean invalid = composer.changed(state) | composer.changed(group);
               Object onClick = composer.rememberedValue();
               if (invalid || onClick == empty) {
                  onClick = new ItemActions(group, state, (byte)0);
                  composer.updateRememberedValue(onClick);
               }

               Supplier clickAction = (Supplier)onClick;
               // Tab content is remembered under a fixed key, so the same lambda object survives
               // recompositions.
               ComposableContent tabContent = ComposableLambdas.remember(-949463581, new LabelContent(group, (byte)3), composer);
               boolean labelChanged = composer.changed(label);
               Object semantics = composer.rememberedValue();
               // Semantics are rebuilt only when the resolved label text changes.
               if (labelChanged || semantics == empty) {
                  semantics = new LabelSemantics(label, (byte)0);
                  composer.updateRememberedValue(semantics);
               }

               Tabs.tab(selected, clickAction, tabContent, SemanticsModifiers.semantics(modifier, false, (PlacementBlock)semantics), false, null, null, null, null, composer, 384);
               composer.end(false);
            } else {
               composer.skipToGroupEnd();
            }

            return unit;
         }
         case 1: {
            ClickableTarget scope = (ClickableTarget)scopeArg;
            int index = ((Number)indexArg).intValue();
            Composer composer = (Composer)composerArg;
            int changed = ((Number)changedArg).intValue();
            // In this branch selectedGroup holds the add callback and content holds the image
            // content.
            PlacementBlock onAdd = (PlacementBlock)selectedGroup;
            int dirty;
            if ((changed & 6) == 0) {
               dirty = changed | (composer.changed(scope) ? 4 : 2);
            } else {
               dirty = changed;
            }

            if ((changed & 48) == 0) {
               dirty |= composer.changedInt(index) ? 32 : 16;
            }

            if (composer.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
               SuggestionItem suggestion = (SuggestionItem)groups.get(index);
               composer.startReplaceGroup(637716628);
               // The tile is 72 wide and the image inside is 64, with 4 bottom padding applied
               // below.
               Modifier sized = SizeModifiers.sized(72.0F);
               LocalKey shapesKey = ShapeLocals.LOCAL_SHAPES;
               Modifier clipped = ClipModifiers.clip(sized, ((ShapeSet)composer.consume(shapesKey)).cardShape);
               String addLabel = StringResources.stringResource(R.string.action_add, composer);
               // The add callback is rebuilt when the callback or the suggestion instance changes.
               // Otherwise the remembered one is reused.
               boolean invalid = composer.changed(onAdd) | composer.changedInstance(suggestion);
               Object onClick = composer.rememberedValue();
               if (invalid || onClick == empty) {
                  onClick = new ItemActions(onAdd, suggestion, (byte)5);
                  composer.updateRememberedValue(onClick);
               }

               Modifier padded = ModifierFactory.padding(Clickables.clickable(clipped, false, addLabel, null, (Supplier)onClick, 13), 0.0F, 0.0F, 0.0F, 4.0F, 7);
               HorizontalAlignment alignment = Alignments.CENTER_HORIZONTALLY;
               LayoutPolicy policy = ColumnLayout.measurePolicy(new FlowAlignment(4.0F, new CommonUtils((byte)0)), alignment, composer, 54);
               int keyHash = Long.hashCode(composer.compoundKeyHash);
               LocalMap locals = composer.currentLocals();
               Modifier materialized = ModifierMaterializer.materialize(composer, padded);
               // Node protocol: create the node on first insertion, otherwise reuse it. Then set
               // the measure policy, locals and key hash, reconcile, and set the modifier.
               // end(true) closes the node and end(false) closes the replace group.
               composer.startNode();
               if (composer.inserting) {
                  composer.createNode(LayoutNodes.CONSTRUCTOR);
               } else {
                  composer.useNode();
               }

               NodeUpdater.set(NodeSetters.SET_MEASURE_POLICY, composer, policy);
               NodeUpdater.set(NodeSetters.SET_LOCALS, composer, locals);
               Integer hash = keyHash;
               NodeUpdater.set(NodeSetters.SET_KEY_HASH, composer, hash);
               NodeUpdater.reconcile(composer);
               NodeUpdater.set(NodeSetters.SET_MODIFIER, composer, materialized);
               ModifierFactory.itemImage(suggestion.icon, suggestion.image, (ContentFunction)content, ClipModifiers.clip(SizeModifiers.size(modifier, 64.0F), ((ShapeSet)composer.consume(shapesKey)).cardShape), composer, 0);
               String name = suggestion.label;
               ColorScheme style = ((ThemeHolder)composer.consume(ThemeKey.LOCAL)).caption;
               AlertDialogShell.text(name, SizeModifiers.fillMaxWidth(modifier, 1.0F), 0L, 0L, null, null, null, 0L, null, new ShapeCorner(3), 0L, 2, false, 1, 0, style, composer, 48, 24960, 109564);
               composer.end(true);
               composer.end(false);
            } else {
               composer.skipToGroupEnd();
            }

            return unit;
         }
         default: {
            ClickableTarget scope = (ClickableTarget)scopeArg;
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
               dirty |= composer.changedInt(index) ? 32 : 16;
            }

            if (composer.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
               // This branch requires groups to be an ArrayList. Any other list type throws
               // ClassCastException here.
               GroceryItem item = (GroceryItem)((ArrayList)groups).get(index);
               composer.startReplaceGroup(-1838062367);
               ServerViewModel viewModel = (ServerViewModel)selectedGroup;
               // Remembered values are read back in call order. Toggle and edit each take their
               // own slot, so swapping these blocks would swap the callbacks.
               boolean invalid = composer.changed(state) | composer.changedInstance(item);
               Object onToggle = composer.rememberedValue();
               if (invalid || onToggle == empty) {
                  onToggle = new GroceryItemActions(item, state, (byte)2);
                  composer.updateRememberedValue(onToggle);
               }

               Supplier toggleAction = (Supplier)onToggle;
               boolean invalidEdit = composer.changed(state) | composer.changedInstance(item);
               Object onEdit = composer.rememberedValue();
               if (invalidEdit || onEdit == empty) {
                  onEdit = new GroceryItemActions(item, state, (byte)3);
                  composer.updateRememberedValue(onEdit);
               }

               // The row receives the item modifier from the list scope.
               ModifierFactory.groceryRow(item, viewModel, toggleAction, (Supplier)onEdit, ClickableTarget.itemModifier(scope, modifier), 0.0F, null, composer, 64, 96);
               composer.end(false);
            } else {
               composer.skipToGroupEnd();
            }

            return unit;
         }
      }
   }
}
