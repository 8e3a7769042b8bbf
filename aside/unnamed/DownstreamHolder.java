/*
 * Pairs an UpstreamNode with a ControllerConfig and returns the config as this PollScope's
 * downstream.
 */
package unnamed;

public final class DownstreamHolder implements PollScope {
    public final UpstreamNode upstream;
    public final ControllerConfig downstream;

    public DownstreamHolder(UpstreamNode delegate, ControllerConfig downstream) {
        // These getClass() calls reject null arguments with a NullPointerException.
        delegate.getClass();
        downstream.getClass();
        this.upstream = delegate;
        this.downstream = downstream;
    }

    @Override
    public final ControllerConfig getDownstream() {
        return downstream;
    }
}
