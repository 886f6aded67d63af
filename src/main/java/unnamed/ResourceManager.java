package unnamed;

import io.reactivex.disposables.CompositeDisposable;

/** Holds a screen's RxJava subscriptions and releases them all at once. */
public class ResourceManager {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void dispose() {
        disposables.dispose();
    }
}
