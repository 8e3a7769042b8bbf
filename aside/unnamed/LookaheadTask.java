/*
 * Runs one of three layout steps on an na1 owner, selected by the mode byte. Mode 0 prepares the
 * children of the delegate's node, runs the lookahead root's measure and then reconciles each
 * child's state. Mode 1 passes field E to method e of the delegate's lookahead measurable. Any
 * other mode places that measurable at field t, using a placement scope taken from field B or from
 * the owner lookup. The only state involved is the owner's layout objects, which each call
 * mutates.
 */
package unnamed;

public final class LookaheadTask implements Function0 {
    /**
     * Selects the branch in invoke: 0 and 1 have their own branches, and every other value falls
     * to the placement branch.
     */
    public final byte mode;
    public final na1 owner;

    public LookaheadTask(na1 owner, byte mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        byte mode = this.mode;
        Unit unit = Unit.INSTANCE;
        NodeSet remeasured = null;
        PlacementScope placementScope = null;
        na1 self = owner;
        switch (mode) {
            // Before measuring, each child's n is copied into m and n is reset to
            // Integer.MAX_VALUE. The comparison after the measure relies on this reset.
            case 0: {
                t11 delegate = self.k;
                delegate.h = 0;
                LayoutNode layoutNode = delegate.a;
                NodeArray children = layoutNode.z();
                Object[] content = children.elements;
                int size = children.size;
                for (int i = 0; i < size; i++) {
                    na1 child = ((LayoutNode) content[i]).K.q;
                    child.m = child.n;
                    child.n = Integer.MAX_VALUE;
                    // Only InLayoutBlock is reset here; every other usage value carries over
                    // unchanged.
                    if (child.o == UsageByParent.InLayoutBlock) {
                        child.o = UsageByParent.NotUsed;
                    }
                }
                NodeArray children2 = layoutNode.z();
                Object[] content2 = children2.elements;
                int size2 = children2.size;
                // Clears every child's pending flag so that the value copied into committed at the
                // end reflects only what happens from this point on.
                for (int i = 0; i < size2; i++) {
                    ((LayoutNode) content2[i]).K.q.x.pending = false;
                }
                // Without a lookahead root, this branch ends in throwIllegalStateMessage instead
                // of measuring.
                LookaheadRoot lookaheadRoot = self.o().lookaheadRoot;
                if (lookaheadRoot != null) {
                    NodeIterable iterable = (NodeIterable) layoutNode.n();
                    int size3 = ((NodeArray) iterable.nodes).size;
                    // Records which children had lookahead flag t set, in a set created only when
                    // needed, then overwrites t with the root's needsRemeasure so the measure runs
                    // with that value.
                    for (int i = 0; i < size3; i++) {
                        LayoutNode child = (LayoutNode) iterable.get(i);
                        ha1 lookahead = child.J.d.X0();
                        if (lookahead != null) {
                            if (lookahead.t) {
                                if (remeasured == null) {
                                    remeasured = new NodeSet();
                                }
                                remeasured.add(child);
                            }
                            lookahead.t = lookaheadRoot.needsRemeasure;
                        }
                    }
                    lookaheadRoot.getLookaheadMeasure().run();
                    // Restores each child's t from the recorded set; children that were not
                    // recorded get false. Example: A with t=true and B with t=false, with
                    // needsRemeasure true, both measure with t=true, and afterwards A returns to
                    // true and B to false.
                    NodeIterable iterable2 = (NodeIterable) layoutNode.n();
                    int size4 = ((NodeArray) iterable2.nodes).size;
                    for (int i = 0; i < size4; i++) {
                        LayoutNode child = (LayoutNode) iterable2.get(i);
                        boolean contains = remeasured != null && remeasured.contains(child);
                        ha1 lookahead = child.J.d.X0();
                        if (lookahead != null) {
                            lookahead.t = contains;
                        }
                    }
                    NodeArray children3 = layoutNode.z();
                    Object[] content3 = children3.elements;
                    int size5 = children3.size;
                    for (int i = 0; i < size5; i++) {
                        na1 child = ((LayoutNode) content3[i]).K.q;
                        int previous = child.m;
                        int current = child.n;
                        // v0(true) runs only when n held a real value before the measure and is
                        // back at Integer.MAX_VALUE after it. Example: m=3 and n=MAX_VALUE
                        // triggers the call; m=MAX_VALUE and n=MAX_VALUE does not.
                        if (previous != current && current == Integer.MAX_VALUE) {
                            child.v0(true);
                        }
                    }
                    NodeArray children4 = layoutNode.z();
                    Object[] content4 = children4.elements;
                    int size6 = children4.size;
                    for (int i = 0; i < size6; i++) {
                        MeasurePassState measurePassState = ((LayoutNode) content4[i]).K.q.x;
                        // committed takes whatever pending holds once the measure has finished.
                        measurePassState.committed = measurePassState.pending;
                    }
                    return unit;
                }
                CommonUtils.throwIllegalStateMessage("Expected lookahead delegate");
                return null;
            }
            case 1: {
                cc1 measurable = self.k.a().X0();
                // A null measurable fails here with a NullPointerException before e is called.
                measurable.getClass();
                measurable.e(self.E);
                return unit;
            }
            default: {
                t11 delegate = self.k;
                // If delegate.a is not attached and c is false, the scope comes from the lookahead
                // of B's wrapper; otherwise it is read directly from B. Either path can leave it
                // null.
                if (!Utils.isAttached(delegate.a) && !delegate.c) {
                    NodeWrapper wrapper = delegate.a().B;
                    if (wrapper != null) {
                        ha1 lookahead = wrapper.X0();
                        if (lookahead != null) {
                            placementScope = lookahead.u;
                        }
                    }
                } else {
                    ha1 wrapper = delegate.a().B;
                    if (wrapper != null) {
                        placementScope = wrapper.u;
                    }
                }
                // A null scope falls back to the placement scope of the owner that OwnerLookup
                // finds for delegate.a.
                PlacementScope placementScope2 = placementScope == null ? ((z4) OwnerLookup.findOwner(delegate.a)).getPlacementScope() : placementScope;
                MeasureTarget placeable = delegate.a().X0();
                placeable.getClass();
                PlacementScope.k(placementScope2, placeable, self.t);
                return unit;
            }
        }
    }
}
