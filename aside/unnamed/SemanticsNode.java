/*
 * Models one semantics node built over a LayoutNode, with its configuration and an id read from
 * that layout node. Children are found by walking layout descendants down to the nearest ones
 * whose node chain holds kind bit 8, and the semantics modifier is found by a depth-first search
 * of the modifier chain using the same bit. Merging nodes fold the configs of non-merging
 * descendants into a copy, stopping at nested merging nodes and at nodes that clear descendants.
 * Nodes made by createChildNode get parent set, so they report no children and take their
 * coordinator and bounds from their creator.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SemanticsNode {
    public final SemanticsConfiguration config;
    public final int id;
    public final boolean mergingEnabled;
    public SemanticsNode parent;
    public final ModifierNode outerNode;
    public final LayoutNode layoutNode;

    /**
     * Bit 1 of mask turns ignoreClearsDescendants on only for nodes without mergingEnabled, and
     * bit 2 turns collectFakeNodes off: mask 0 gives getChildren(false, true), and mask 3 gives
     * getChildren(!mergingEnabled, false).
     */
    public static List getChildren$default(int mask, SemanticsNode node) {
        return node.getChildren((mask & 1) != 0 ? !node.mergingEnabled : false, (mask & 2) == 0);
    }

    public SemanticsNode(ModifierNode outerNode, boolean mergingEnabled, LayoutNode layoutNode, SemanticsConfiguration config) {
        this.outerNode = outerNode;
        this.mergingEnabled = mergingEnabled;
        this.layoutNode = layoutNode;
        this.config = config;
        // The id is copied once as an int, so later changes to semanticsId do not reach this node.
        this.id = this.layoutNode.semanticsId;
    }

    /**
     * Without a semantics modifier this is the outer coordinator's local bounds; otherwise
     * BoundsUtils measures the modifier's node, with the second flag true when the config holds a
     * non-null Hidden value.
     */
    public final Rect boundsWithinParent() {
        SemanticsModifierNode semanticsModifierNodeFindSemanticsModifier = findSemanticsModifier();
        if (semanticsModifierNodeFindSemanticsModifier == null) {
            return this.layoutNode.nodes.outerCoordinator.getLocalBounds();
        }
        ModifierNode node = ((ModifierNode) semanticsModifierNodeFindSemanticsModifier).node;
        SemanticsConfiguration semanticsConfiguration = this.config;
        SemanticsPropertyKey hiddenKey = SemanticsKeys.Hidden;
        Object obj = semanticsConfiguration.props.get(hiddenKey);
        if (obj == null) {
            obj = null;
        }
        return BoundsUtils.boundsWithin(node, obj != null, true);
    }

    /**
     * A node with a parent gets that parent back from findMergingParent and uses the parent's
     * coordinator. Other nodes use the kind-8 coordinator of their semantics modifier, or the
     * outer coordinator when there is none.
     */
    public final NodeCoordinator getInnerCoordinator() {
        if (hasMergedParent()) {
            SemanticsNode semanticsNodeFindMergingParent = findMergingParent();
            if (semanticsNodeFindMergingParent != null) {
                return semanticsNodeFindMergingParent.getInnerCoordinator();
            }
            return null;
        }
        SemanticsModifierNode semanticsModifierNodeFindSemanticsModifier = findSemanticsModifier();
        return semanticsModifierNodeFindSemanticsModifier != null ? NodeUtils.coordinatorFor(semanticsModifierNodeFindSemanticsModifier, 8) : this.layoutNode.nodes.outerCoordinator;
    }

    /**
     * Returns the semantics modifier of this layout node's chain, or null. For a non-merging
     * config it is the first valid SemanticsModifierNode in a depth-first walk from head; for a
     * merging config a valid merging target wins, and the first valid node is the fallback.
     */
    public final SemanticsModifierNode findSemanticsModifier() {
        if (!this.config.merging) {
            ModifierNode head = this.layoutNode.nodes.head;
            // Bit 8 in aggregateMask gates the whole search, and the walk below stops as soon as a
            // node's aggregateMask lacks it.
            if ((head.aggregateMask & 8) != 0) {
                for (; head != null; head = head.child) {
                    if ((head.kindSet & 8) != 0) {
                        // Depth-first walk over the node and its delegates; extra siblings wait on the stack
                        ModifierNode current = head;
                        MutableVector stack = null;
                        while (current != null) {
                            if (current instanceof SemanticsModifierNode) {
                                if (((SemanticsModifierNode) current).isValid()) {
                                    return (SemanticsModifierNode) current;
                                }
                            } else if ((current.kindSet & 8) != 0 && current instanceof DelegatingNode) {
                                // Only delegates carrying bit 8 count. With exactly one, it
                                // becomes current and is examined next without using the stack.
                                // With several, current and every later match are pushed and
                                // current is cleared: delegates A, B, C leave A, B, C on the stack
                                // and current null.
                                ModifierNode delegate = ((DelegatingNode) current).delegate;
                                int count = 0;
                                for (; delegate != null; delegate = delegate.child) {
                                    if ((delegate.kindSet & 8) != 0) {
                                        if (++count == 1) {
                                            current = delegate;
                                        } else {
                                            if (stack == null) {
                                                stack = new MutableVector(new ModifierNode[16]);
                                            }
                                            if (current != null) {
                                                stack.add(current);
                                                current = null;
                                            }
                                            stack.add(delegate);
                                        }
                                    }
                                }
                                // Count 1 means current already holds the single delegate. Count 0
                                // or several falls through to pop the next pending node, and a
                                // null pop ends this head's walk.
                                if (count == 1) {
                                    continue;
                                }
                            }
                            current = NodeUtils.popOrNull(stack);
                        }
                    }
                    // Once a node's aggregateMask lacks bit 8, later nodes in the chain are not
                    // searched.
                    if ((head.aggregateMask & 8) == 0) {
                        break;
                    }
                }
            }
            return null;
        }
        // The merging search visits the same nodes but returns early only on a merging target.
        // With valid nodes X and then target Y, Y is returned; with X alone, X is returned.
        ModifierNode head = this.layoutNode.nodes.head;
        if ((head.aggregateMask & 8) == 0) {
            return null;
        }
        // Prefer a merging target; otherwise fall back to the first valid semantics node
        SemanticsModifierNode firstValid = null;
        for (; head != null; head = head.child) {
            if ((head.kindSet & 8) != 0) {
                ModifierNode current = head;
                MutableVector stack = null;
                while (current != null) {
                    if (current instanceof SemanticsModifierNode) {
                        SemanticsModifierNode semanticsModifier = (SemanticsModifierNode) current;
                        if (semanticsModifier.isValid()) {
                            if (semanticsModifier.isMergingTarget()) {
                                return semanticsModifier;
                            }
                            // Only the first valid non-target node is kept; later ones are
                            // ignored.
                            if (firstValid == null) {
                                firstValid = semanticsModifier;
                            }
                        }
                    } else if ((current.kindSet & 8) != 0 && current instanceof DelegatingNode) {
                        ModifierNode delegate = ((DelegatingNode) current).delegate;
                        int count = 0;
                        for (; delegate != null; delegate = delegate.child) {
                            if ((delegate.kindSet & 8) != 0) {
                                if (++count == 1) {
                                    current = delegate;
                                } else {
                                    if (stack == null) {
                                        stack = new MutableVector(new ModifierNode[16]);
                                    }
                                    if (current != null) {
                                        stack.add(current);
                                        current = null;
                                    }
                                    stack.add(delegate);
                                }
                            }
                        }
                        if (count == 1) {
                            continue;
                        }
                    }
                    current = NodeUtils.popOrNull(stack);
                }
            }
            if ((head.aggregateMask & 8) == 0) {
                break;
            }
        }
        return firstValid;
    }

    /**
     * Both the node's own mergingEnabled and the config's merging flag must be true.
     */
    public final boolean isMergingSemantics() {
        return this.mergingEnabled && this.config.merging;
    }

    /**
     * A non-merging node returns its own config object. A merging node folds descendant configs
     * into config.copy(), and this node's config is only read.
     */
    public final SemanticsConfiguration getMergedConfig() {
        if (!isMergingSemantics()) {
            return this.config;
        }
        SemanticsConfiguration semanticsConfigurationCopy = this.config.copy();
        mergeDescendantConfigs(new ArrayList(), semanticsConfigurationCopy);
        return semanticsConfigurationCopy;
    }

    /**
     * The list is one shared accumulator. Each call appends this node's children and iterates only
     * the range it just added, so recursive calls can extend the list without moving the loop
     * bound: if the list holds 3 nodes and 2 are added, only indices 3 and 4 are handled here.
     * Nested merging nodes are skipped with their subtrees. A child that clears descendants still
     * has its own config merged, but its own call returns at once.
     */
    public final void mergeDescendantConfigs(ArrayList list, SemanticsConfiguration semanticsConfiguration) {
        if (this.config.clearsDescendants) {
            return;
        }
        int size = list.size();
        // Fake nodes are not collected here, and a node with a parent adds nothing.
        addChildren(list, false);
        int size2 = list.size();
        for (int i = size; i < size2; i++) {
            Object obj = list.get(i);
            SemanticsNode semanticsNode = (SemanticsNode) obj;
            if (!semanticsNode.isMergingSemantics()) {
                semanticsConfiguration.mergeFrom(semanticsNode.config);
                semanticsNode.mergeDescendantConfigs(list, semanticsConfiguration);
            }
        }
    }

    /**
     * Rect.ZERO covers both a missing coordinator and a layout node not yet measured and placed.
     * Otherwise the box of the inner coordinator is taken relative to its owner coordinator.
     */
    public final Rect getBoundsInWindow() {
        NodeCoordinator inner = getInnerCoordinator();
        if (inner != null) {
            if (!inner.getLayoutNode().measuredAndPlaced) {
                inner = null;
            }
            if (inner != null) {
                return CommonUtils.findOwnerCoordinator(inner).boundingBoxOf(inner, true);
            }
        }
        return Rect.ZERO;
    }

    /**
     * Uses the same guards as getBoundsInWindow, but the box comes from CommonUtils.boundsOf on
     * the inner coordinator.
     */
    public final Rect getBoundsInRoot() {
        NodeCoordinator inner = getInnerCoordinator();
        if (inner != null) {
            if (!inner.getLayoutNode().measuredAndPlaced) {
                inner = null;
            }
            if (inner != null) {
                return CommonUtils.boundsOf(inner, true);
            }
        }
        return Rect.ZERO;
    }

    /**
     * Finds the first valid semantics modifier on the merging parent's chain with the non-merging
     * walk and returns the given coordinator's bounding box relative to that modifier's kind-8
     * coordinator. When the parent has no such modifier or coordinator, the search moves up to the
     * parent's own merging parent, and ends in Rect.ZERO when no parent is left.
     */
    public final Rect findModifierCoordinates(NodeCoordinator coordinator) {
        SemanticsNode semanticsNodeFindMergingParent = findMergingParent();
        if (semanticsNodeFindMergingParent == null) {
            return Rect.ZERO;
        }
        ModifierNode head = semanticsNodeFindMergingParent.layoutNode.nodes.head;
        NodeCoordinator nodeCoordinator = null;
        ModifierNode current;
        search:
        {
            if ((head.aggregateMask & 8) != 0) {
                for (; head != null; head = head.child) {
                    if ((head.kindSet & 8) != 0) {
                        current = head;
                        MutableVector stack = null;
                        while (current != null) {
                            if (current instanceof SemanticsModifierNode) {
                                if (((SemanticsModifierNode) current).isValid()) {
                                    // Leaving the labeled block here keeps current on the found
                                    // modifier; falling out of the block normally clears current
                                    // below.
                                    break search;
                                }
                            } else if ((current.kindSet & 8) != 0 && current instanceof DelegatingNode) {
                                ModifierNode delegate = ((DelegatingNode) current).delegate;
                                int count = 0;
                                for (; delegate != null; delegate = delegate.child) {
                                    if ((delegate.kindSet & 8) != 0) {
                                        if (++count == 1) {
                                            current = delegate;
                                        } else {
                                            if (stack == null) {
                                                stack = new MutableVector(new ModifierNode[16]);
                                            }
                                            if (current != null) {
                                                stack.add(current);
                                                current = null;
                                            }
                                            stack.add(delegate);
                                        }
                                    }
                                }
                                if (count == 1) {
                                    continue;
                                }
                            }
                            current = NodeUtils.popOrNull(stack);
                        }
                    }
                    if ((head.aggregateMask & 8) == 0) {
                        break;
                    }
                }
            }
            current = null;
        }
        SemanticsModifierNode semanticsModifierNode = (SemanticsModifierNode) current;
        if (semanticsModifierNode != null) {
            nodeCoordinator = NodeUtils.coordinatorFor(semanticsModifierNode, 8);
        }
        return nodeCoordinator == null ? semanticsNodeFindMergingParent.findModifierCoordinates(coordinator) : nodeCoordinator.boundingBoxOf(coordinator, true);
    }

    /**
     * Clearing descendants hides all children unless the caller ignores it. A merging node returns
     * a new list of its nearest merging descendants, reached through non-merging ones, and never
     * adds fake nodes. Other nodes return the result of addChildren, which is EmptyLists.INSTANCE
     * for nodes with a parent.
     */
    public final List getChildren(boolean ignoreClearsDescendants, boolean collectFakeNodes) {
        if (!ignoreClearsDescendants && this.config.clearsDescendants) {
            return EmptyLists.INSTANCE;
        }
        ArrayList list = new ArrayList<>();
        if (isMergingSemantics()) {
            ArrayList merged = new ArrayList<>();
            collectMergingDescendants(list, merged);
            return merged;
        }
        return addChildren(list, collectFakeNodes);
    }

    /**
     * Uses the same appended-range scheme as mergeDescendantConfigs. The first list gathers every
     * visited child, while list2 receives only merging nodes, which are not entered. A non-merging
     * child that clears descendants is neither added nor entered.
     */
    public final void collectMergingDescendants(ArrayList list, ArrayList list2) {
        int size = list.size();
        addChildren(list, false);
        int size2 = list.size();
        for (int i = size; i < size2; i++) {
            Object obj = list.get(i);
            SemanticsNode semanticsNode = (SemanticsNode) obj;
            if (semanticsNode.isMergingSemantics()) {
                list2.add(obj);
            } else if (!semanticsNode.config.clearsDescendants) {
                semanticsNode.collectMergingDescendants(list, list2);
            }
        }
    }

    /**
     * Layout children without kind 8 in their node chain are looked through, so a semantics child
     * may sit several layout levels down. Unattached or deactivated nodes are skipped together
     * with their subtrees. New nodes take this node's mergingEnabled.
     */
    public final void collectSemanticsNodes(LayoutNode layoutNode, ArrayList list) {
        MutableVector children = layoutNode.getChildren();
        Object[] array = children.content;
        int size = children.size;
        for (int i = 0; i < size; i++) {
            LayoutNode layoutNode2 = (LayoutNode) array[i];
            if (layoutNode2.isAttached() && !layoutNode2.deactivated) {
                if (layoutNode2.nodes.hasKind(8)) {
                    list.add(SemanticsNodeFactory.create(layoutNode2, this.mergingEnabled));
                } else {
                    collectSemanticsNodes(layoutNode2, list);
                }
            }
        }
    }

    public final boolean hasMergedParent() {
        return this.parent != null;
    }

    /**
     * A set parent wins. Otherwise a mergingEnabled node takes its nearest layout ancestor whose
     * configuration merges. If no such ancestor exists, or the node is not mergingEnabled, it
     * takes the nearest ancestor with kind 8. The chosen ancestor is wrapped by
     * SemanticsNodeFactory with this node's mergingEnabled, and null means no ancestor qualified.
     */
    public final SemanticsNode findMergingParent() {
        LayoutNode layoutNode;
        SemanticsNode semanticsNode = this.parent;
        if (semanticsNode != null) {
            return semanticsNode;
        }
        LayoutNode layoutNodeFindClosestParentNode = this.layoutNode;
        boolean z = this.mergingEnabled;
        if (z) {
            layoutNode = layoutNodeFindClosestParentNode.getParent();
            while (true) {
                if (layoutNode == null) {
                    layoutNode = null;
                    break;
                }
                SemanticsConfiguration semanticsConfiguration = layoutNode.getSemanticsConfiguration();
                if (semanticsConfiguration != null && semanticsConfiguration.merging) {
                    break;
                }
                layoutNode = layoutNode.getParent();
            }
        } else {
            layoutNode = null;
        }
        if (layoutNode == null) {
            layoutNode = layoutNodeFindClosestParentNode.getParent();
            while (layoutNode != null && !layoutNode.nodes.hasKind(8)) {
                layoutNode = layoutNode.getParent();
            }
        }
        if (layoutNode == null) {
            return null;
        }
        return SemanticsNodeFactory.create(layoutNode, z);
    }

    /**
     * Appends real semantics children to list and returns that same list, or returns
     * EmptyLists.INSTANCE, leaving list untouched, for nodes with a parent. When z is set and a
     * merging config already has children, a fake role node goes at the end and a fake node for
     * the content description goes at index 0.
     */
    public final List addChildren(ArrayList list, boolean z) {
        if (hasMergedParent()) {
            return EmptyLists.INSTANCE;
        }
        collectSemanticsNodes(this.layoutNode, list);
        if (z) {
            SemanticsConfiguration semanticsConfiguration = this.config;
            SemanticsPropertyMap props = semanticsConfiguration.props;
            Object obj = props.get(SemanticsProperties.Role);
            if (obj == null) {
                obj = null;
            }
            SemanticsRole semanticsRole = (SemanticsRole) obj;
            // With no real children, a merging node gets no fake nodes.
            if (semanticsRole != null && semanticsConfiguration.merging && !list.isEmpty()) {
                list.add(createChildNode(semanticsRole, new RolePlacementBlock(semanticsRole, (byte) 28)));
            }
            SemanticsPropertyKey contentDescriptionKey = SemanticsProperties.ContentDescription;
            // The role node is only ever added to a non-empty list, so this emptiness check still
            // means that real children exist.
            if (props.contains(contentDescriptionKey) && !list.isEmpty() && semanticsConfiguration.merging) {
                Object obj2 = props.get(contentDescriptionKey);
                if (obj2 == null) {
                    obj2 = null;
                }
                List list2 = (List) obj2;
                // Only the first content description is used.
                String str = list2 != null ? (String) CollectionUtils.first(list2) : null;
                if (str != null) {
                    list.add(0, createChildNode(null, new TextPlacementBlock(str, (byte) 3)));
                }
            }
        }
        return list;
    }

    /**
     * Builds a fake child whose config starts non-merging and not clearing descendants before init
     * fills it. Its new LayoutNode takes this id plus 1000000000 for role nodes or plus 2000000000
     * otherwise. For id 7 that gives 1000000007 or 2000000007; int addition wraps, so id 200000000
     * gives -2094967296 for a text node.
     */
    public final SemanticsNode createChildNode(SemanticsRole semanticsRole, PlacementBlock init) {
        SemanticsConfiguration semanticsConfiguration = new SemanticsConfiguration();
        semanticsConfiguration.merging = false;
        semanticsConfiguration.clearsDescendants = false;
        init.invoke(semanticsConfiguration);
        // Fake child nodes take ids offset from this node's id
        SemanticsNode semanticsNode = new SemanticsNode(new LayoutNodeCoordinatorHolder(init), false, new LayoutNode(this.id + (semanticsRole != null ? 1000000000 : 2000000000), true), semanticsConfiguration);
        // Setting parent marks the node as fake, so it reports no children and takes its
        // coordinator from this node.
        semanticsNode.parent = this;
        return semanticsNode;
    }
}
