/*
 * Abstract base holding a Function2 lookahead scope, fixed at construction.
 */
package unnamed;

public abstract class LayoutContext {
    public final Function2 lookaheadScope;

    public LayoutContext(Function2 lookaheadScope) {
        this.lookaheadScope = lookaheadScope;
    }
}
