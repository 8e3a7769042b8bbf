/*
 * Wraps the Compose UI layout-node constructor in one shared NodeFactory, which every node
 * creation reuses.
 */
package unnamed;

import androidx.compose.ui.node.ComposeUiNode;

/** ComposeUiNode.Constructor, a new layout node, for Composer.createNode (Java, as NodeSetters). */
public final class NodeConstructors {
   public static final NodeFactory layoutNode = new NodeFactory(ComposeUiNode.Companion.getConstructor());
}
