/*
 * Supplier built on FunctionReference whose create() returns a new Alignment made from byte zero;
 * the static initializer builds one instance naming Alignment's no-argument constructor.
 */
package unnamed;

public final class ObjectFactory extends FunctionReference implements Supplier {
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
        new ObjectFactory(0, Alignment.class, "<init>", "<init>()V", 0);
    }

    public ObjectFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object create() {
        return new Alignment((byte) 0);
    }
}
