/*
 * Bundles the state of one animation: the caller's value, timestamp and callback, a wrapped
 * modifier, start time, and two observable states, one seeded with the initial value and one with
 * true.
 */
package unnamed;

public final class AnimationProgress {
    public final AnimationScope parent;
    public final Object value;
    public final long timestamp;
    public final Supplier callback;
    public final ResultFlow boundsState;
    public ModifierChain modifier;
    public long startTime;
    public long lastFrameTime;
    public final ResultFlow visibleState;

    public AnimationProgress(Object initialValue, AnimationScope parent, ModifierChain modifier, long startTime, Object value, long timestamp, Supplier callback) {
        this.parent = parent;
        this.value = value;
        this.timestamp = timestamp;
        this.callback = callback;
        this.boundsState = StringResources.stateOf(initialValue);
        this.modifier = ImageLoader.wrap(modifier);
        this.startTime = startTime;
        // Long.MIN_VALUE marks that no frame time has been stored yet, unlike startTime, which the
        // caller supplies.
        this.lastFrameTime = Long.MIN_VALUE;
        this.visibleState = StringResources.stateOf(Boolean.TRUE);
    }
}
