/*
 * The fragment builds its presenter from the graph in onAttach, before the base class asks for it
 * through getPresenter. It backs the list with a LayoutAdapter in mode 5 that is wired to its one
 * listener. addItem and updateItem put presenter rows into the adapter's pool, and the two picker
 * callbacks forward minute values to the presenter.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.databinding.ListWithAppBarBinding;

import kotlin.jvm.internal.Intrinsics;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * The settings screen: a list of options (SettingsPresenter fills it), clicks handled by
 * SettingsClickListener; the minute pickers hand their values back here.
 */
public final class SettingsFragment extends BindingFragment<SettingsPresenter, ListWithAppBarBinding> {
    /** Set by the screen's injection (ServiceGraph). */
    public SettingsPresenter settingsPresenter;
    /**
     * Made with the fragment, so it already exists when createAdapter hands it to the adapter.
     */
    public final SettingsClickListener listener = new SettingsClickListener(this);

    /** Injects the presenter from the singleton graph, once, before the presenter is made. */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The null check keeps a repeated attach from replacing a presenter that was already
        // built.
        if (this.settingsPresenter == null) {
            // The singleton graph is reached through the fragment's generated component, which is
            // cast to FragmentComponentImpl.
            ServiceGraph graph = ((FragmentComponentImpl) new FragmentComponentManager(this).generatedComponent()).graph;
            this.settingsPresenter = new SettingsPresenter((SessionHolder) graph.provider18.get(), (ApplicationInteractor) graph.provider34.get(),
                    (AlarmNavigator) graph.provider39.get(), (CrashReporter) graph.provider10.get());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_simple;
    }

    @Override
    public Presenter2 getPresenter() {
        SettingsPresenter current = this.settingsPresenter;
        if (current != null) {
            return current;
        }
        // If onAttach has not yet set the presenter, this helper throws, so the next line never
        // runs.
        Intrinsics.throwUninitializedPropertyAccessException("settingsPresenter");
        throw null;
    }

    @Override
    public PooledRecyclerAdapter createAdapter() {
        // Mode 5 selects the settings rows' holders, and every row click goes to this fragment's
        // listener.
        return new LayoutAdapter(requireContext(), this.listener, 5);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return getBinding().list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBinding().toolbar.setTitle(R.string.label_settings_title);
        getBinding().toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        getBinding().toolbar.setNavigationOnClickListener(v -> closeScreen());
    }

    /**
     * Both methods make the same pool call, so the new-or-held split built in SettingsChanges only
     * decides which method is called.
     */
    public void addItem(ActionItem item) {
        getAdapter().addToPool(item);
    }

    public void updateItem(ActionItem item) {
        getAdapter().addToPool(item);
    }

    /**
     * The minute value reaches the presenter unchanged; -1 means never for the silence time.
     */
    public void onSilenceAfterSelected(int minutes) {
        ((SettingsPresenter) this.presenter).setSilenceAlarmAfter(minutes);
    }

    public void onSnoozeDurationSelected(int minutes) {
        ((SettingsPresenter) this.presenter).setSnoozeTime(minutes);
    }
}
