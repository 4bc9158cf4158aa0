package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvalor.puzzlealarmclock.R;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * The setup screen: a progress bar and a title while the app sets itself up on its first start;
 * the title shows what went wrong when the setup can't go on.
 */
public final class SetupView extends BasePresenterFragment<SubscriptionPresenter> {
    public SubscriptionPresenter setupPresenter;
    public ProgressBar progress;
    public TextView title;

    /** Injects the presenter from the singleton graph, once, before the presenter is made. */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (this.setupPresenter == null) {
            ServiceGraph graph = ((FragmentComponentImpl) new FragmentComponentManager(this).generatedComponent()).graph;
            this.setupPresenter = new SubscriptionPresenter((ApplicationInteractor) graph.provider34.get(),
                    (SessionHolder) graph.provider18.get(), (CrashReporter) graph.provider10.get());
        }
    }

    @Override
    public final Presenter2 createPresenter() {
        return this.setupPresenter;
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.fragment_setup;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.progress = view.findViewById(R.id.progress);
        this.title = view.findViewById(R.id.title);
        return view;
    }

    /** Closes the setup screen once the main screen is open. */
    public final void close() {
        closeScreen();
    }
}
