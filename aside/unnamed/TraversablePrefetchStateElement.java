/*
 * Element that carries one o41 prefetchState into qp2 nodes: f creates a node that holds the
 * state, and g writes it onto an existing node.
 */
package unnamed;

final class TraversablePrefetchStateElement extends qd1 {

    public final o41 prefetchState;

    public TraversablePrefetchStateElement(o41 prefetchState) {
        this.prefetchState = prefetchState;
    }

    @Override
    public kd1 f() {
        qp2 node = new qp2();
        node.t = prefetchState;
        return node;
    }

    @Override
    public void g(kd1 node) {
        qp2 n = (qp2) node;
        n.t = prefetchState;
    }

    /**
     * Equality and hashing depend only on prefetchState, so two elements holding the same state
     * are equal and share a hash code.
     */
    public int hashCode() {
        return prefetchState.hashCode();
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TraversablePrefetchStateElement)) return false;

        TraversablePrefetchStateElement that = (TraversablePrefetchStateElement) other;
        if (!sv0.E(prefetchState, that.prefetchState)) return false;
        return true;
    }

    public String toString() {
        return "TraversablePrefetchStateModifierElement(prefetchState=" + prefetchState + ")";
    }
}
