/*
 * Holds one Expression, fixed at construction, inside a HolderBase subclass.
 */
package unnamed;

public final class ExpressionHolder extends HolderBase {
    public final Expression delegate;

    public ExpressionHolder(Expression expression) {
        this.delegate = expression;
    }
}
