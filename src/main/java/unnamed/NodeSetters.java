/*
 * Exposes Compose UI's node setters as static Function2 values for Updaters.set. Every value but
 * setLocalMap is the library's own setter, passed on unchanged.
 */
package unnamed;

import androidx.compose.ui.node.ComposeUiNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * ComposeUiNode's setters as MarkdownKt hands them to Updaters.set (Java, as Kotlin code cannot
 * name ComposeUiNode). setLocalMap takes the LocalValueMap that Composer.currentLocalMap gives.
 */
public final class NodeSetters {
   public static final Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
   /**
    * This is the only setter that adapts its argument: it unwraps the LocalValueMap to its map
    * field before calling the resolved-composition-locals setter.
    */
   public static final Function2<ComposeUiNode, LocalValueMap, Unit> setLocalMap =
         (node, locals) -> ComposeUiNode.Companion.getSetResolvedCompositionLocals().invoke(node, locals.map);
   public static final Function2 setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
   public static final Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
}
