/*
 * Singleton reference to np0's no-argument constructor; b builds a new np0 on each call, and the
 * super call records arity 0, the owner class and the signature.
 */
package unnamed;

public final class NpFactoryReference extends ti0 implements th0 {

    public static final NpFactoryReference INSTANCE = new NpFactoryReference(0, np0.class, "<init>", "<init>()V", 0);

    @Override
    public final Object b() {
        return new np0();
    }

    public NpFactoryReference(final int arity, final Class owner, final String name, final String signature, final int flags) {
        super(arity, owner, name, signature, flags);
    }
}
