/*
 * Builds ProvidedValue requests and decides whether a value holder from an earlier pass can be
 * reused for a new request. The class keeps a lazily computed default state as its adapter.
 * createRequest and requestFor build value-based and compute-based requests. reuse either keeps
 * the current holder or builds a new dynamic, computed or static holder.
 */
package unnamed;

public abstract class StateHolder {

    public final LazyValueHolder state;

    public StateHolder(Lambda0 entryProvider) {
        this.state = new LazyValueHolder(entryProvider);
    }

    public ProvidedValue createRequest(Object key) {
        // The third argument is true only for a null key, so a null key can be told apart from a
        // request that has no value at all.
        return new ProvidedValue(this, key, key == null, null, null, true);
    }

    public ValueHolder getAdapter() {
        return this.state;
    }

    public final ProvidedValue requestFor(Lambda1 content) {
        return new ProvidedValue(this, null, false, null, content, false);
    }

    public final ValueHolder reuse(ProvidedValue request, ValueHolder current) {
        ValueHolder reused = null;
        if (current instanceof DynamicValueHolder) {
            // A dynamic holder is kept only for a dynamic request. When it is kept, its state is
            // set to the request's current value.
            reused = request.dynamic
                    ? current
                    : null;
            if (reused != null) {
                reused = current;
                ((DynamicValueHolder) current).state.setValue(request.currentValue());
            }
        } else if (current instanceof StaticValueHolder) {
            // A static holder is dropped for a dynamic request, or when the request has neither a
            // raw value nor an explicit null. Otherwise it is kept only if its value equals the
            // request's value.
            if (!request.explicitNull && request.rawValue == null || request.dynamic) {
                reused = null;
            } else if (Helpers.areEqual(request.currentValue(), ((StaticValueHolder) current).value)) {
                reused = current;
            }
        } else {
            reused = current instanceof ComputedValueHolder
                    ? request.compute == ((ComputedValueHolder) current).compute ? current : null
                    : null;
        }
        // When nothing is reusable, the new holder follows the request. A dynamic request gets an
        // observable state using its policy, or the default policy if none was given. A compute
        // function gives a computed holder. Anything else gives a static holder.
        if (reused == null) {
            if (request.dynamic) {
                Object value = request.rawValue;
                SharedLambda policy = request.policy;
                if (policy == null) {
                    policy = SharedLambda.DEFAULT_POLICY;
                }
                return new DynamicValueHolder(new ObservableState(value, policy));
            }
            Lambda1 requestContent = request.compute;
            if (requestContent != null) {
                return new ComputedValueHolder(requestContent);
            }
            Object value = request.currentValue();
            return new StaticValueHolder(value);
        }
        return reused;
    }
}
