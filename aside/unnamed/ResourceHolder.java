/*
 * Holds a Presenter only between onCreate and onDestroy: onCreate fetches it from the provider
 * under PresenterKey.KEY, and onDestroy closes it and clears the field.
 */
package unnamed;

public final class ResourceHolder implements LifecycleObserver {
    public Presenter presenter;
    public final Provider provider;

    public ResourceHolder(Provider provider) {
        this.provider = provider;
    }

    @Override
    public final void onCreate() {
        this.presenter = (Presenter) provider.get(PresenterKey.KEY);
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onDestroy() {
        Presenter presenter = this.presenter;
        if (presenter != null) {
            presenter.close();
        }
        this.presenter = null;
    }
}
