/*
 * Shows the alarm list in a RecyclerView backed by the adapter's SortedList, swaps between list
 * and empty view as rows come and go, and fades the header title as the app bar collapses.
 * onCreateView builds the swipe callback and caches the binding's toolbar, switcher, app bar and
 * collapsing toolbar. onViewCreated then wires the click, menu and offset listeners to them.
 * addItem and removeItem find rows by id plus model type before touching the list, then call
 * onItemAdded or onItemRemoved to update visibility.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.databinding.MainAlarmsBinding;
import com.cyvalor.puzzlealarmclock.features.common.widgets.MainViewSwitcher;

import io.reactivex.rxjava3.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;

public final class MainFragment extends HiltFragmentBase<AlarmSetupPresenter, MainAlarmsBinding>
        implements AppBarLayout.OnOffsetChangedListener {

    public final TipClickListener listener = new TipClickListener(this);

    @Override public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override public PooledRecyclerAdapter createAdapter() {
        // mainAdapterFactory must already be injected; its itemSource is dereferenced here.
        return new MainAdapter(requireContext(), listener, mainAdapterFactory.itemSource);
    }

    @Override public Presenter2 getPresenter() {
        return mainPresenter;
    }

    @Override public RecyclerView getRecyclerView() {
        return getBinding().list;
    }

    @Override public ItemTouchHelper createTouchHelper() {
        // The callback field is null until onCreateView assigns it.
        return new ItemTouchHelper(callback);
    }

    @Override public ViewGroup getContainer() {
        return getBinding().empty;
    }

    /**
     * Shows the item's row: a row already in the list with its id and model type (the same row,
     * as ItemListCallback tells) is updated, and moves when its place changed; any other item is
     * added.
     */
    public void addItem(ActionItem item) {
        SortedList<ActionItem> pool = getAdapter().pool;
        // A match is by identity of the row, not sort position, so an edited item with a new sort
        // key still updates its existing row.
        int index = indexOfRow(item);
        if (index != -1) {
            // updateItemAt lets SortedList move the row if the item now sorts elsewhere.
            pool.updateItemAt(index, item);
        } else {
            pool.add(item);
        }
        // This also runs after an update, so the empty view is hidden in both cases.
        onItemAdded(item);
    }

    /**
     * Removes the item's row (the row with its id and model type), wherever it stands.
     */
    public void removeItem(ActionItem item) {
        int index = indexOfRow(item);
        if (index != -1) {
            // With no matching row nothing is removed and onItemRemoved is not called.
            getAdapter().pool.removeItemAt(index);
            onItemRemoved(item);
        }
    }

    private int indexOfRow(ActionItem item) {
        SortedList<ActionItem> pool = getAdapter().pool;
        // Linear scan, returning the first match or -1. Intrinsics.areEqual is null-safe, so two
        // null ids count as equal.
        for (int i = 0; i < pool.size(); i++) {
            ActionItem row = pool.get(i);
            if (Intrinsics.areEqual(row.getId(), item.getId())
                    && row.getModelType() == item.getModelType()) {
                return i;
            }
        }
        return -1;
    }

    @Override public void onItemAdded(ActionItem dm) {
        super.onItemAdded(dm);
        // The size is checked after the change, so the first added row switches from empty view to
        // content. Each view is toggled only when set.
        if (getAdapter().pool.size() != 0) {
            if (contentView != null) {
                contentView.setVisibility(View.VISIBLE);
            }

            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override public void onItemRemoved(ActionItem dm) {
        super.onItemRemoved(dm);
        // Only the removal that empties the list flips back to the empty view.
        if (getAdapter().pool.size() == 0) {
            if (contentView != null) {
                contentView.setVisibility(View.GONE);
            }

            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 102 reloads the presenter through onCreate(null); other codes are ignored.
        if (requestCode == 102) {
            ((AlarmSetupPresenter) presenter).onCreate(null);
        }
    }

    @Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Offsets reported before isReady() are dropped, so scrollOffset keeps its previous value.
        if (!isReady()) {
            return;
        }

        scrollOffset = verticalOffset;

        // Ratio in <0, 1>
        float ratio = Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange();
        // verticalOffset runs from 0 (expanded) to minus the total scroll range (collapsed). With
        // a range of 300 and an offset of -150, ratio is 0.5 and alpha is 0.5.
        nextAlarmTitle.setAlpha(1 - ratio);

        // The exact float check means only full collapse shows a title. An enabled alarm shows its
        // next-alarm text, a disabled one its label, and otherwise the title is empty.
        if (ratio == 1 && nextAlarm != null) {
            Context context = requireContext();
            String title = "";
            if (nextAlarm.enabled) {
                title = nextAlarm.getNextAlarmText(context);
            } else if (nextAlarm.label != null) {
                title = nextAlarm.label;
            }
            toolbar.setTitle(title);
        } else {
            toolbar.setTitle("");
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        // This is built before super.onCreateView, which inflates the binding read by the
        // following lines.
        callback = new BackCallback(this, requireContext());
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.toolbar = getBinding().toolbar;
        this.nextAlarmTitle = getBinding().switcher;
        this.appBarLayout = getBinding().appBar;
        this.collapsingToolbar = getBinding().collapsingToolbar;
        return view;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The same listener class serves the button (0) and the empty container (1); the int
        // selects its behaviour.
        getBinding().fab.setOnClickListener(new MainClickListener(this, 0));
        collapsingToolbar.setStatusBarScrimResource(R.color.black_20_alpha);
        // Registers this fragment so app bar scrolling drives onOffsetChanged.
        appBarLayout.addOnOffsetChangedListener(this);
        toolbar.inflateMenu(R.menu.main);
        toolbar.setOnMenuItemClickListener(new MainMenuListener(this));
        // getContainer is binding.empty, so tapping the empty placeholder fires listener variant
        // 1.
        getContainer().setOnClickListener(new MainClickListener(this, 1));
    }

    public AlarmSetupPresenter mainPresenter;
    public EditAlarmAdapterFactory mainAdapterFactory;
    public CrashReporter injector;
    public BackCallback callback;
    public Toolbar toolbar;
    public MainViewSwitcher nextAlarmTitle;
    public AppBarLayout appBarLayout;
    public CollapsingToolbarLayout collapsingToolbar;
    /**
     * Stays null until set elsewhere; while null, the collapsed toolbar keeps an empty title.
     */
    public NextAlarmLabel nextAlarm;
    public int scrollOffset;
    public Disposable headerTimer;
}
