package unnamed;

import android.os.Bundle;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;

/**
 * A presenter bound to one fragment: the fragment gives it a job and a main-thread scope for its
 * coroutines, subscriptions, and itself as the view, and clears them when its view goes.
 */
public abstract class BasePresenter implements Presenter2 {
    public Job job;
    public CoroutineScope scope;
    public CompositeDisposable disposables = new CompositeDisposable();
    public BasePresenterFragment view;

    public final boolean isViewAttached() {
        return this.view != null && this.view.isViewAlive();
    }

    @Override
    public void onCreate(Bundle args) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onRestoreState(Bundle state) {
    }

    @Override
    public void onSaveState(Bundle state) {
    }

    @Override
    public void clear() {
        CoroutineScopeKt.cancel(this.scope, null);
        this.disposables.dispose();
        this.view = null;
    }
}
