/*
 * Modifier element that creates and updates a TraversablePrefetchStateNode holding one prefetch
 * state. create builds a node carrying the state, and update reassigns the state on an existing
 * node. Equality, hashing and toString depend only on that state.
 */
package unnamed;

final class TraversablePrefetchStateModifierElement
        extends NodeElement {

    public final PrefetchState prefetchState;

    public TraversablePrefetchStateModifierElement(PrefetchState prefetchState) {
        this.prefetchState = prefetchState;
    }

    @Override
    public final UiNode create() {
        TraversablePrefetchStateNode node = new TraversablePrefetchStateNode();
        node.prefetchState = prefetchState;
        return node;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof TraversablePrefetchStateModifierElement) == false) {
            return false;
        }
        TraversablePrefetchStateModifierElement traversablePrefetchStateModifierElement = (TraversablePrefetchStateModifierElement) obj;
        // Compared with Helpers.areEqual on the single field that hashCode also uses.
        if (Helpers.areEqual(prefetchState, traversablePrefetchStateModifierElement.prefetchState) == false) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Throws NullPointerException when prefetchState is null.
        return prefetchState.hashCode();
    }

    @Override
    public final String toString() {
        String str = "TraversablePrefetchStateModifierElement(prefetchState=" + prefetchState + ")";
        return str;
    }

    @Override
    public final void update(UiNode node) {
        TraversablePrefetchStateNode prefetchNode = (TraversablePrefetchStateNode) node;
        // The cast is unchecked, so the node must be one built by create.
        prefetchNode.prefetchState = prefetchState;
    }
}
